package com.veldezo.aviation;

import android.content.Context;

import com.veldezo.aviation.model.GroupInfoModel;
import com.veldezo.aviation.model.MembersModel;
import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.presenter.FriendPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertTrue;

/** An announcement added on the add-announcement screen, in the group's announcement list. */
@RunWith(RobolectricTestRunner.class)
public class GroupNotifyTest {

    @Test
    public void anAnnouncementAddedToAGroupShowsInItsList() throws Exception {
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        UserModel friend = AppHarness.register("13800000232", "secret232");
        AppHarness.register("13800000231", "secret231");
        UserModel me = AppHarness.logIn("13800000231", "secret231");
        AppHarness.result(new FriendPresenter(app).addWithoutVerify(friend.getId(), friend.getUserRole().getId()));
        MembersModel member = new MembersModel();
        member.setRoleId(friend.getUserRole().getId());
        member.setUserId(friend.getId());
        Map<String, String> chatGroup = new HashMap<>();
        chatGroup.put("groupName", "机库群");
        chatGroup.put("userId", me.getId());
        chatGroup.put("roleId", me.getUserRole().getId());
        GroupInfoModel group = AppHarness.result(new ChatPresenter(app).groupAdd(chatGroup, Collections.singletonList(member)));

        AppHarness.result(new ChatPresenter(app).addGroupAnnc(group.getId(), "周六停飞", "机库检修", new ArrayList<>(), null));

        assertTrue(AppHarness.result(new ChatPresenter(app).getAnncList(true, group.getId(), null)).data.stream()
                .anyMatch(a -> "周六停飞".equals(a.getTitle()) && "机库检修".equals(a.getContent())
                        && me.getUserRole().getId().equals(a.getRoleId())));
    }
}
