/*
 * Starts the app from LaunchActivity with data prepared through the presenters: a second role, a
 * changed shortcut setting and a group with one friend. It then drives the home screen. The
 * long-pressed left shortcut offers its choices, and the one picked sets what a tap opens. The
 * toolbar's curtain list leads to the group list and then to a chat titled with the group's name.
 * The right shortcut lists the roles, and picking one switches the IM user and the stored role.
 * The steps share the home view and ConfigStore's cached lists, so they must run in this order.
 */
package com.veldezo.aviation;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veldezo.aviation.model.MembersModel;
import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.store.preference.ConfigStore;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.activity.LaunchActivity;
import com.veldezo.aviation.ui.activity.QRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the start: the home screen's shortcuts offer the choices and roles that the presenters keep, and the group
 * screens show the group's name that the presenters put in the IM's cache.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeShortcutsAndGroupNamesTest {

    @Test
    public void shortcutsOfferTheirChoicesAndRolesAndGroupsShowTheirNames() throws Exception {
        AppHarness.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Marking the first installation as done makes LaunchActivity skip the welcome guide, as
        // LaunchTest's tests show.
        new UserStore(app).saveFirsInstallation(true);
        UserModel friend = AppHarness.register("13800001002", "secret1002");
        AppHarness.register("13800001001", "secret1001");
        UserModel me = AppHarness.logIn("13800001001", "secret1001");
        UserPresenter users = new UserPresenter(app);
        // A second role gives the role popup two roles to list and one to switch to.
        AppHarness.result(users.createRole("副角色", "", "", null, null, null, null));
        AppHarness.result(users.upDateConfigShortCut("1", "off"));
        MembersModel member = new MembersModel();
        member.setRoleId(friend.getUserRole().getId());
        member.setUserId(friend.getId());
        Map<String, String> chatGroup = new HashMap<>();
        chatGroup.put("groupName", "机组群");
        chatGroup.put("roleId", me.getUserRole().getId());
        AppHarness.result(new ChatPresenter(app).groupAdd(chatGroup, Collections.singletonList(member)));

        ConfigStore.INSTANCE.setOnShortcutModel(null); // as in a new process: the home screen fetches both lists
        ConfigStore.INSTANCE.setMUserRoleModel(null);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        View home = AppHarness.nextScreen().getWindow().getDecorView();
        // The shortcuts are only touched after both lists are in ConfigStore, because the popups
        // are built from those lists.
        assertTrue(AppHarness.await(() -> ConfigStore.INSTANCE.getOnShortcutModel() != null
                && ConfigStore.INSTANCE.getMUserRoleModel() != null));
        assertTrue(home.findViewById(R.id.img_left_head_shortcut).performLongClick()); // taken: no tap follows
        View choices = shadowOf(app).getLatestPopupWindow().getContentView();
        // startsWith allows more entries after these five, and child 4 is the fifth, 二维码, which
        // the next tap confirms by starting QRCodeActivity.
        assertTrue(AppHarness.await(() -> AppHarness.text(choices).startsWith("手机通讯录 | 面对面建群 | 发起群聊 | 扫一扫 | 二维码 |")));
        ((RecyclerView) choices.findViewById(R.id.rl_shortcut_entry)).getChildAt(4).performClick();
        // Once 二维码 is picked in the long-press popup, a plain tap on the same shortcut opens that
        // choice.
        home.findViewById(R.id.img_left_head_shortcut).performClick();
        assertEquals(QRCodeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run

        // Tapping the toolbar fills the curtain list, which is awaited until it holds more than
        // four children, because index 4 is clicked next to reach the group list.
        home.findViewById(R.id.rl_home_toolbar).performClick();
        AppHarness.await(() -> ((RecyclerView) home.findViewById(R.id.rl_window_curtains)).getChildCount() > 4);
        ((RecyclerView) home.findViewById(R.id.rl_window_curtains)).getChildAt(4).performClick();
        Activity groups = AppHarness.nextScreen();
        // The group list must show the name given to groupAdd, not just an entry for the group.
        assertTrue(AppHarness.await(() -> AppHarness.text(groups.getWindow().getDecorView()).contains("机组群")));
        ((RecyclerView) groups.findViewById(R.id.rly_group_list)).getChildAt(0).performClick();
        Activity chat = AppHarness.nextScreen();
        // The chat screen opened from the group's row is titled with the group's name.
        assertEquals("机组群", ((TextView) chat.findViewById(R.id.tv_toolbar_title)).getText().toString());

        home.findViewById(R.id.img_right_head_shortcut).performClick();
        View roles = shadowOf(app).getLatestPopupWindow().getContentView();
        // The role popup lists the account's default role, named after its phone number, then the
        // created 副角色, then 添加角色.
        assertTrue(AppHarness.await(() -> AppHarness.text(roles).equals("user13800001001 | 副角色 | 添加角色 |")));
        // ConfigStore's role at index 1 lines up with the popup's second row, so its id is the
        // role expected after the switch.
        String picked = ConfigStore.INSTANCE.getMUserRoleModel().get(1).getId();
        shadowOf(app).clearNextStartedActivities(); // the chat's permission request
        ((RecyclerView) roles.findViewById(R.id.rly_user_switch)).getChildAt(1).performClick();
        AppHarness.nextScreen();
        // The switch is complete when the IM's current user id becomes the picked role's id, and
        // UserStore then holds that same role.
        assertTrue(AppHarness.await(() -> picked.equals(RongIMClient.getInstance().getCurrentUserId())));
        assertEquals(picked, new UserStore(app).getUserRole().getId());
    }
}
