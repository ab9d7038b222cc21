/* Stand-in for the IM SDK (io.rong.*): the cache of user, group and group-member info. A miss asks the provider
 * the app set (once per id until the info is refreshed); the provider answers now or later through
 * RongIM.refresh*Cache. */
package io.rong.imkit.userInfoCache;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    private final Map<String, Group> groups = new ConcurrentHashMap<>();
    private final Map<String, GroupUserInfo> groupUsers = new ConcurrentHashMap<>();
    private final Set<String> asked = Collections.synchronizedSet(new HashSet<>());
    private RongIM.UserInfoProvider userProvider;
    private RongIM.GroupInfoProvider groupProvider;
    private RongIM.GroupUserInfoProvider groupUserProvider;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    /** Cached info, else what the provider answers now; null when neither has it. */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) return null;
        UserInfo u = users.get(userId);
        if (u == null && userProvider != null && asked.add("u/" + userId)) {
            // The provider is asked on the calling thread, which is the UI thread when
            // ConversationFragment's getView needs a name; the SDK asks its provider on a worker
            // thread.
            u = userProvider.getUserInfo(userId);
            if (u != null) setUserInfo(u);
        }
        return u;
    }

    public Group getGroupInfo(String groupId) {
        if (groupId == null) return null;
        Group g = groups.get(groupId);
        if (g == null && groupProvider != null && asked.add("g/" + groupId)) {
            g = groupProvider.getGroupInfo(groupId);
            if (g != null) setGroupInfo(g);
        }
        return g;
    }

    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        if (groupId == null || userId == null) return null;
        String key = groupId + "/" + userId;
        GroupUserInfo g = groupUsers.get(key);
        if (g == null && groupUserProvider != null && asked.add("m/" + key)) {
            g = groupUserProvider.getGroupUserInfo(groupId, userId);
            if (g != null) setGroupUserInfo(g);
        }
        return g;
    }

    public void setUserInfo(UserInfo u) {
        if (u == null || u.getUserId() == null) return;
        users.put(u.getUserId(), u);
        asked.remove("u/" + u.getUserId());
    }

    public void setGroupInfo(Group g) {
        if (g == null || g.getId() == null) return;
        groups.put(g.getId(), g);
        asked.remove("g/" + g.getId());
    }

    public void setGroupUserInfo(GroupUserInfo g) {
        if (g == null || g.getGroupId() == null || g.getUserId() == null) return;
        String key = g.getGroupId() + "/" + g.getUserId();
        groupUsers.put(key, g);
        asked.remove("m/" + key);
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider) {
        userProvider = provider;
    }

    public void setGroupInfoProvider(RongIM.GroupInfoProvider provider) {
        groupProvider = provider;
    }

    public void setGroupUserInfoProvider(RongIM.GroupUserInfoProvider provider) {
        groupUserProvider = provider;
    }
}
