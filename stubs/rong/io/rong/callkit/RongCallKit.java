/* Stand-in for the IM SDK (io.rong.*): audio/video calls need a device and a media cloud, so the stand-in places
 * no calls; it only keeps the group member provider the app sets. */
package io.rong.callkit;

import java.util.List;

public class RongCallKit {
    private static GroupMembersProvider groupMembersProvider;

    public static void setGroupMemberProvider(GroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    public interface OnGroupMembersResult {
        void onGotMemberList(List<String> userIds);
    }

    public interface GroupMembersProvider {
        /** The member ids now, or null and later through result. */
        List<String> getMemberList(String groupId, OnGroupMembersResult result);
    }
}
