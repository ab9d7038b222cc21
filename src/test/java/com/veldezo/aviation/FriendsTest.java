package com.veldezo.aviation;

import android.content.Context;

import com.veldezo.aviation.model.MsgListModel;
import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.presenter.FriendPresenter;
import com.veldezo.aviation.presenter.NotifyPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** A friend request sent from the apply screen, accepted on the verification screen, as the two friend lists show it. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    private static boolean lists(List<UserRoleModel> friends, UserModel friend) {
        return friends.stream().anyMatch(f -> friend.getUserRole().getId().equals(f.getFriendRoleId())
                && friend.getUserRole().getUserNickname().equals(f.getUserNickname()));
    }

    @Test
    public void anAcceptedRequestPutsEachUserInTheOthersFriendList() throws Exception {
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        UserModel asker = AppHarness.register("13800000101", "secret101");
        UserModel asked = AppHarness.register("13800000102", "secret102");

        AppHarness.logIn("13800000101", "secret101");
        AppHarness.result(new NotifyPresenter(app).addNotify("0", asked.getId(), 0, "我是飞手", asked.getUserRole().getId()));

        AppHarness.logIn("13800000102", "secret102");
        MsgListModel request = AppHarness.result(new NotifyPresenter(app).getList(0)).get(0);
        assertTrue("我是飞手".equals(request.getNotifyContent()) && asker.getUserRole().getId().equals(request.getFromRoleId()));
        AppHarness.result(new FriendPresenter(app).add(request.getId(), request.getToRoleId(), "0"));
        AppHarness.result(new NotifyPresenter(app).opNotify(request.getId(), request.getToUserId(), 1));

        assertTrue(lists(AppHarness.result(new FriendPresenter(app).getFriendList(false, "")), asker));
        AppHarness.logIn("13800000101", "secret101");
        assertTrue(lists(AppHarness.result(new FriendPresenter(app).getFriendList(false, "")), asked));
    }
}
