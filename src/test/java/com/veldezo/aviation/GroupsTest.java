/*
 * Checks, through the presenters and without any screen, that a group made with one friend appears
 * in its creator's group list and has that friend as a member. Two accounts are registered, the
 * first is logged in, and the second is added as a friend without verification. The member is then
 * built from the first friend-list entry, and the group map from the logged-in user's ids, before
 * groupAdd is called. Each presenter call is resolved through AppHarness.result before the next
 * one starts, so the steps run strictly in order.
 */
package com.veldezo.aviation;

import android.content.Context;

import com.veldezo.aviation.model.GroupInfoModel;
import com.veldezo.aviation.model.MembersModel;
import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.presenter.FriendPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A group chat started with a friend picked from the friend list, as the start-group-chat screen sends it. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @Test
    public void aNewGroupWithAFriendShowsInMyGroupsWithThatMember() throws Exception {
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        UserModel friend = AppHarness.register("13800000112", "secret112");
        AppHarness.register("13800000111", "secret111");
        UserModel me = AppHarness.logIn("13800000111", "secret111");
        // addWithoutVerify skips any request and accept step, so the friend is already in the list
        // read on the next line.
        AppHarness.result(new FriendPresenter(app).addWithoutVerify(friend.getId(), friend.getUserRole().getId()));

        // Index 0 depends on this being the account's only friend, which holds because exactly one
        // friend was added above; the empty string is passed as the list's filter argument.
        UserRoleModel picked = AppHarness.result(new FriendPresenter(app).getFriendList(false, "")).get(0);
        MembersModel member = new MembersModel();
        member.setRoleId(picked.getFriendRoleId());
        member.setUserId(picked.getFriendId());
        // The group itself is described as a string map carrying the creator's user and role ids,
        // while its members go to groupAdd separately as a MembersModel list.
        Map<String, String> chatGroup = new HashMap<>();
        chatGroup.put("groupName", "KL群聊");
        chatGroup.put("userId", me.getId());
        chatGroup.put("roleId", me.getUserRole().getId());
        ChatPresenter chat = new ChatPresenter(app);
        GroupInfoModel group = AppHarness.result(chat.groupAdd(chatGroup, Collections.singletonList(member)));

        assertEquals("KL群聊", group.getGroupName());
        // The new group is found by id rather than by name, so any other group with the same name
        // cannot satisfy the check.
        assertTrue(AppHarness.result(chat.getGroupList(true, 0)).data.stream().anyMatch(g -> g.getId().equals(group.getId())));
        // Membership is matched by role id, and m.getRoleId() is turned into a String so that it
        // can be compared with the friend's String role id.
        assertTrue(AppHarness.result(chat.getMembersList(group.getId(), 0)).stream()
                .anyMatch(m -> friend.getUserRole().getId().equals(String.valueOf(m.getRoleId()))));
    }
}
