/*
 * Robolectric tests that drive the app's presenters and screens against a server started anew in
 * each test, switching between registered users with logIn before the calls each user must make.
 * Friend requests travel as notifications: one user sends with addNotify, the other reads it back
 * with getList(0) and accepts it, either through FriendPresenter.add followed by opNotify or
 * through the verification screen's agree button. Each side's friend list is then checked for the
 * other. The remaining tests seed notes or friends through presenters, then open activities and
 * tap views, waiting on asynchronous loads before asserting.
 */
package com.veldezo.aviation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veldezo.aviation.model.MsgListModel;
import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.presenter.FriendPresenter;
import com.veldezo.aviation.presenter.NotePresenter;
import com.veldezo.aviation.presenter.NotifyPresenter;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.ui.activity.FriendVerificationActivity;
import com.veldezo.aviation.ui.activity.UserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A friend request sent from the apply screen, accepted on the verification screen, as the two friend lists show it;
 * the note sections on a friend's 设置备注 page; every friend on 我的 → 全部联系人.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    /**
     * True when a single entry matches the friend's current role id and nickname together; a match
     * on one without the other in the same entry does not count.
     */
    private static boolean lists(List<UserRoleModel> friends, UserModel friend) {
        return friends.stream().anyMatch(f -> friend.getUserRole().getId().equals(f.getFriendRoleId())
                && friend.getUserRole().getUserNickname().equals(f.getUserNickname()));
    }

    /** The names on the list's rows, top to bottom, each in brackets. */
    private static String names(RecyclerView list) {
        // Reads the RecyclerView's attached child views rather than its adapter, so only rows that
        // have been laid out are included; a row with empty text gives [].
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append('[').append(((TextView) list.getChildAt(i).findViewById(R.id.tv_contacts_name)).getText()).append(']');
        }
        return out.toString();
    }

    @Test
    public void anAcceptedRequestPutsEachUserInTheOthersFriendList() throws Exception {
        // The server is started in every test, and each test registers numbers that no other test
        // uses.
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        UserModel asker = AppHarness.register("13800000101", "secret101");
        UserModel asked = AppHarness.register("13800000102", "secret102");

        AppHarness.logIn("13800000101", "secret101");
        // The request is addressed to the asked user's id and current role id, and carries the
        // greeting that the next assertion looks for.
        AppHarness.result(new NotifyPresenter(app).addNotify("0", asked.getId(), 0, "我是飞手", asked.getUserRole().getId()));

        AppHarness.logIn("13800000102", "secret102");
        // Takes the first notification of list 0 as the request; the assertion below checks that
        // it is the one sent.
        MsgListModel request = AppHarness.result(new NotifyPresenter(app).getList(0)).get(0);
        // Checking both the content and the sender's role id ties this notification to the asker
        // rather than to any other entry.
        assertTrue("我是飞手".equals(request.getNotifyContent()) && asker.getUserRole().getId().equals(request.getFromRoleId()));
        // Accepting takes two calls: add makes the friendship from the request's id and target
        // role, and opNotify then updates the notification with 1 as its last argument.
        AppHarness.result(new FriendPresenter(app).add(request.getId(), request.getToRoleId(), "0"));
        AppHarness.result(new NotifyPresenter(app).opNotify(request.getId(), request.getToUserId(), 1));

        assertTrue(lists(AppHarness.result(new FriendPresenter(app).getFriendList(false, "")), asker));
        AppHarness.logIn("13800000101", "secret101");
        // The second check runs after logging back in as the asker, so both directions of the
        // friendship are covered.
        assertTrue(lists(AppHarness.result(new FriendPresenter(app).getFriendList(false, "")), asked));
    }

    /** A request sent to the other of the asked user's two roles, 同意'd on the verification screen, befriends that role. */
    @Test
    public void aRequestToTheAskedUsersOtherRoleBefriendsThatRole() throws Exception {
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        UserModel asker = AppHarness.register("13800001941", "secret1941");
        AppHarness.register("13800001942", "secret1942");
        // The model comes from logIn; its user role is the role current at login, which the filter
        // below excludes.
        UserModel asked = AppHarness.logIn("13800001942", "secret1942");
        UserPresenter users = new UserPresenter(app);
        AppHarness.result(users.createRole("副角色", "", "", null, null, null, null));
        // With the login role and the one just created, the first role that is not current is the
        // new 副角色.
        UserRoleModel other = AppHarness.result(users.getRoleList()).stream()
                .filter(role -> !role.getId().equals(asked.getUserRole().getId())).findFirst().get();

        AppHarness.logIn("13800001941", "secret1941");
        // The request names the other role's id, not the asked user's current role.
        AppHarness.result(new NotifyPresenter(app).addNotify("0", asked.getId(), 0, "我是机长", other.getId()));
        AppHarness.logIn("13800001942", "secret1942");
        MsgListModel request = AppHarness.result(new NotifyPresenter(app).getList(0)).get(0);
        Activity verification = Robolectric.buildActivity(FriendVerificationActivity.class,
                new Intent(app, FriendVerificationActivity.class).putExtra("msgListModel", request)).setup().get();
        verification.findViewById(R.id.btn_agree).performClick();
        // The screen finishing is taken as the sign that agreeing completed.
        assertTrue(AppHarness.await(verification::isFinishing));

        // The friend list is read after switching, so the assertion checks the other role's list
        // and not the login role's.
        AppHarness.result(users.switchCurrentRole(other));
        assertTrue(lists(AppHarness.result(new FriendPresenter(app).getFriendList(false, "")), asker));
    }

    /**
     * A friend's card → 更多 → 设置备注 with two note sections: a note edited on the second section stays in it, and
     * long-pressing the first tab while the second is shown deletes the first.
     */
    @Test
    public void aFriendsEditedNoteStaysInItsSectionAndALongPressedTabIsTheOneDeleted() throws Exception {
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        UserModel friend = AppHarness.register("13800008901", "secret8901");
        UserModel me = AppHarness.register("13800008902", "secret8902");
        AppHarness.logIn("13800008902", "secret8902");
        String roleId = friend.getUserRole().getId();
        // The friendship is made directly, without the request notification used above.
        AppHarness.result(new FriendPresenter(app).addWithoutVerify(friend.getId(), roleId));
        String record = AppHarness.result(new FriendPresenter(app).friendDetail(roleId)).getId(); // as the page has it
        NotePresenter notes = new NotePresenter(app);
        // Each section is created on the friend record for the friend's role, with 0 where the
        // group-member version of this test passes 1.
        AppHarness.twoNoteSections(section -> notes.addNoteGroup(record, roleId, section, 0, null, me.getId(), null,
                null));

        Intent intent = new Intent(app, UserDetailActivity.class).putExtra("KEY_ROLE_ID", roleId);
        Activity card = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        TextView more = card.findViewById(R.id.tv_toolbar_right);
        // The toolbar's right view waits until it is visible and reads 更多, since it is filled in
        // only after the card loads.
        assertTrue(AppHarness.await(() -> more.getVisibility() == View.VISIBLE && "更多".contentEquals(more.getText())));
        more.performClick();
        Activity page = AppHarness.nextScreen();
        TextView title = page.findViewById(R.id.tv_toolbar_title);
        assertTrue(AppHarness.await(() -> "设置昵称".contentEquals(title.getText())));
        page.findViewById(R.id.btn_remark).performClick();
        // The note list exists only after btn_remark is pressed, so the test waits for it before
        // looking it up.
        assertTrue(AppHarness.await(() -> page.findViewById(R.id.recycler_view) != null));
        RecyclerView tabs = page.findViewById(R.id.recycler_view);
        View root = page.getWindow().getDecorView();
        // Two tabs are expected, one for each section that twoNoteSections added.
        assertTrue(AppHarness.await(() -> tabs.getAdapter().getItemCount() == 2));
        // The second tab is selected first, so the helper starts with the second section shown, as
        // the test's description requires.
        AppHarness.tab(tabs, 1).performClick();

        AppHarness.renameNoteAndDeleteFirstTab(root, tabs);
    }

    /** 我的 → 全部联系人: every friend listed by the first letter of the name, a friend without a name under 昵称's N. */
    @Test
    public void theContactListShowsEveryFriendInLetterOrderANamelessOneToo() throws Exception {
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        String[] names = {"Zed", "", "Amy"};
        UserModel[] friends = new UserModel[names.length];
        for (int i = 0; i < names.length; i++) {
            // The numbers run 13800004101 to 13800004103, with passwords secret4101 to secret4103,
            // built from i + 1.
            friends[i] = AppHarness.register("1380000410" + (i + 1), "secret410" + (i + 1));
        }
        // This fourth user is the viewer whose contact list is checked.
        AppHarness.register("13800004104", "secret4104");
        for (int i = 0; i < names.length; i++) {
            AppHarness.logIn("1380000410" + (i + 1), "secret410" + (i + 1));
            // Each friend logs in and sets their own name through the first argument; the second
            // friend's name is set to the empty string.
            AppHarness.result(new UserPresenter(app).updateInfo(names[i], null, null, null, null, null, null, null,
                    null, null, null, null, null));
        }
        AppHarness.logIn("13800004104", "secret4104");
        for (UserModel friend : friends) {
            AppHarness.result(new FriendPresenter(app).addWithoutVerify(friend.getId(), friend.getUserRole().getId()));
        }
        // The permissions are granted before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity my = AppHarness.shortcut(10);
        my.findViewById(R.id.tv_all_contact).performClick();
        assertTrue(AppHarness.await(() -> my.findViewById(R.id.rly_call_history) != null));
        RecyclerView list = my.findViewById(R.id.rly_call_history);
        // The result of this wait is not asserted; a wrong row count shows up in the string
        // comparison below.
        AppHarness.await(() -> list.getChildCount() == names.length);
        // Sorted by first letter, with the nameless friend filed under N: Amy under A, the empty
        // name under N, then Zed under Z.
        assertEquals("[Amy][][Zed]", names(list));
    }
}
