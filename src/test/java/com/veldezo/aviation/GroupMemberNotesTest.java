/*
 * Robolectric tests in which a group owner and a member take turns, switched by clearing the
 * stored user with UserStore.clear and logging in again, with passwords derived from the phone
 * number. Helpers chain the screens: groupScreen opens the group's detail screen and taps one
 * entry, invite sends work-evaluation invitations from InitiateJobEvaluationActivity, and
 * workInvitations opens the member's evaluation notices. From there, answered, accepted and submit
 * walk the accept screen and the score screen. The submitted scores are then read back from the
 * owner's user info through getUserInfo on the owner's role id.
 */
package com.veldezo.aviation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veldezo.aviation.model.GroupInfoModel;
import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.presenter.NotePresenter;
import com.veldezo.aviation.presenter.NotifyPresenter;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.activity.AcceptInvitationActivity;
import com.veldezo.aviation.ui.activity.GroupDetailActivity;
import com.veldezo.aviation.ui.activity.InitiateJobEvaluationActivity;
import com.veldezo.aviation.ui.activity.SeeInformationActivity;
import com.veldezo.aviation.ui.fragment.NotifyListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group owner and a member: the member's notes submitted for review and passed, their sections edited on 我的群资料,
 * and work evaluations asked, found in 新的朋友 → 工作评价, refused or answered with scores.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberNotesTest {

    /** The owner's group 航线群 with the member in it, made by the owner; the member is logged in after. */
    private static GroupInfoModel memberOfGroup(String owner, String member) throws Exception {
        AppHarness.startServer();
        // The password suffix is the number from index 7 on; for 13800001902 that is "1902",
        // giving secret1902, which the later logIn calls repeat.
        UserModel joiner = AppHarness.register(member, "secret" + member.substring(7));
        AppHarness.register(owner, "secret" + owner.substring(7));
        // The group is made while the owner is logged in, with the member as the joiner.
        GroupInfoModel group = AppHarness.group(AppHarness.logIn(owner, "secret" + owner.substring(7)), joiner, "航线群");
        // The stored user is cleared before the member logs in, so the session that follows is the
        // member's alone.
        new UserStore(RuntimeEnvironment.getApplication()).clear();
        AppHarness.logIn(member, "secret" + member.substring(7));
        return group;
    }

    @Test
    public void notesAMemberSubmitsWaitForTheOwnersReviewAndShowOncePassed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GroupInfoModel group = memberOfGroup("13800001901", "13800001902");

        // The member: 群设置 → 我的群资料, the new note ticked and 提交审核
        Activity settings = groupScreen(group, R.id.layout_group_setting);
        // 我的群资料 opens inside the same settings screen, so its views are read from this activity's
        // decor view rather than from a next screen.
        settings.findViewById(R.id.tv_chage_my_info).performClick();
        View mine = settings.getWindow().getDecorView();
        assertTrue(AppHarness.await(() -> AppHarness.text(mine).contains("名称")));
        mine.findViewById(R.id.layout_check_box).performClick();
        mine.findViewById(R.id.btn_submit_review).performClick();
        // The toast 已提交 is the only sign that the submission reached the server.
        assertTrue(AppHarness.await(() -> "已提交".equals(ShadowToast.getTextOfLatestToast())));

        // The owner: the warehouse's 成员资料管理 says 待审核; 审核通过 draws the submitted note as reviewed
        new UserStore(app).clear();
        AppHarness.logIn("13800001901", "secret1901");
        // The member has no name set here and is found on the row whose text contains
        // user13800001902.
        View row = memberInfoRow(groupScreen(group, R.id.layout_management_warehouse), "user13800001902");
        assertEquals("待审核", ((TextView) row.findViewById(R.id.tv_information_status)).getText().toString());
        row.performClick();
        Activity review = AppHarness.nextScreen();
        assertTrue(review instanceof SeeInformationActivity);
        TextView pass = review.findViewById(R.id.btn_submit_review);
        assertEquals(View.VISIBLE, pass.getVisibility());
        assertEquals("审核通过", pass.getText().toString());
        View notes = review.getWindow().getDecorView();
        assertTrue(AppHarness.await(() -> AppHarness.text(notes).contains("名称")));
        // Before the review passes, the submitted note is drawn with bg_shadow_small; after 审核通过
        // it changes to the gray version.
        assertTrue(drawn(notes.findViewById(R.id.li_layout), R.drawable.bg_shadow_small));
        pass.performClick();
        assertTrue(AppHarness.await(() -> drawn(notes.findViewById(R.id.li_layout), R.drawable.bg_shadow_small_gray)));

        // The warehouse is opened again so its member rows reload and show the status after the
        // review.
        View again = memberInfoRow(groupScreen(group, R.id.layout_management_warehouse), "user13800001902");
        assertFalse(AppHarness.text(again).contains("待审核"));
    }

    @Test
    public void aRealNameOwnersInvitationIsAcceptedAndTheMembersCompanyRatesTheirWork() throws Exception {
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        UserModel member = AppHarness.register("13800001912", "secret1912");
        AppHarness.logIn("13800001912", "secret1912");
        // The member is company-certified and the owner is real-name certified; the score section
        // that opens below is rl_enterprise_to_individual.
        AppHarness.result(new UserPresenter(app).companyCertfication("东航机务", "张工", "91310000", "2020-01-01", "上海", ""));
        new UserStore(app).clear();
        AppHarness.register("13800001911", "secret1911");
        UserModel owner = AppHarness.logIn("13800001911", "secret1911");
        AppHarness.result(new UserPresenter(app).certification("李明", "110101199001011234", ""));
        // One invitation is sent, and the member row must read exactly "user13800001912 |".
        invite(AppHarness.group(owner, member, "航线群"), "user13800001912 |", 1);

        // The member: 同意 → 接受邀请 → 同意 opens 企业评价员工, whose scores 提交 stores for the owner
        RecyclerView invitations = workInvitations("13800001912", 1);
        Activity score = accepted(invitations.getChildAt(0), R.id.rl_enterprise_to_individual);
        int[] given = {70, 80, 90};
        submit(score, given, R.id.seek_bar_company_1, R.id.seek_bar_company_2, R.id.seek_bar_company_3);
        UserModel rated = AppHarness.result(new UserPresenter(app).getUserInfo(owner.getUserRole().getId()));
        // The three scores, in bar order, are read back as the owner's working attitude, integrity
        // and responsibility, so 70, 80 and 90 must come back in that order.
        assertArrayEquals(given, new int[]{rated.getLevelWorkingAttitude(), rated.getLevelIntegrityValue(),
                rated.getLevelResponsibility()});
    }

    /** An owner also company-certified invites a member twice: one invitation refused, the other rates the company. */
    @Test
    public void aCompanyOwnersInvitationIsRefusedOnceAndOnceAcceptedToRateTheCompany() throws Exception {
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        UserModel member = AppHarness.register("13800001914", "secret1914");
        AppHarness.logIn("13800001914", "secret1914");
        AppHarness.result(new UserPresenter(app).certification("王芳", "110101199202021234", ""));
        new UserStore(app).clear();
        AppHarness.register("13800001913", "secret1913");
        AppHarness.logIn("13800001913", "secret1913");
        AppHarness.result(new UserPresenter(app).certification("赵强", "440101198803031234", ""));
        // This owner holds both certifications, and invite below sends two invitations, so one can
        // be refused and the other answered.
        AppHarness.result(new UserPresenter(app).companyCertfication("南航机务", "赵工", "91440000", "2019-01-01", "广州", ""));
        UserModel owner = AppHarness.logIn("13800001913", "secret1913");
        invite(AppHarness.group(owner, member, "航线群"), "user13800001914 |", 2);

        RecyclerView invitations = workInvitations("13800001914", 2);
        Activity accept = answered(invitations.getChildAt(0));
        // btn_fefuse refuses the invitation from the accept screen.
        accept.findViewById(R.id.btn_fefuse).performClick();
        assertTrue(AppHarness.await(() -> AppHarness.text(invitations).contains("已拒绝")));
        // The refused row may sit at either position; if row 0 shows 已拒绝, row 1 is taken,
        // otherwise row 0.
        View open = invitations.getChildAt(AppHarness.text(invitations.getChildAt(0)).contains("已拒绝") ? 1 : 0);
        // The section is rl_individual_to_evaluation here, with four bars rather than the three
        // company bars.
        Activity score = accepted(open, R.id.rl_individual_to_evaluation);
        int[] given = {60, 70, 80, 90};
        submit(score, given, R.id.seek_bar_my_business_1, R.id.seek_bar_my_business_2, R.id.seek_bar_my_business_3,
                R.id.seek_bar_my_business_4);
        UserModel rated = AppHarness.result(new UserPresenter(app).getUserInfo(owner.getUserRole().getId()));
        // 60, 70, 80 and 90 come back as work environment, work strength, treatment and payroll,
        // in bar order.
        assertArrayEquals(given, new int[]{rated.getLevelWorkEnv(), rated.getLevelWorkStrength(),
                rated.getLevelWorkTreatment(), rated.getLevelPayroll()});
    }

    /** A work evaluation asked of a friend as 分享 on the QR screen sends it (add-work-evaluate-notify): 接受邀请 words it. */
    @Test
    public void aWorkEvaluationAskedOfAFriendIsWordedAsSuch() throws Exception {
        AppHarness.startServer();
        UserModel friend = AppHarness.register("13800001916", "secret1916");
        AppHarness.register("13800001915", "secret1915");
        AppHarness.logIn("13800001915", "secret1915");
        // The notification is sent straight through NotifyPresenter with the friend's role id as
        // the only entry in the list.
        AppHarness.result(new NotifyPresenter(RuntimeEnvironment.getApplication()).addWorkEvaluateNotify(null, "1",
                Collections.singletonList(friend.getUserRole().getId()), null));

        // Only the wording on the accept screen is checked; nothing is submitted.
        answered(workInvitations("13800001916", 1).getChildAt(0));
    }

    /** 群设置's own 发起邀请 tab: the member ticked there and the toolbar's 确定 send the invitation. */
    @Test
    public void anInvitationSentFromTheSettingsInvitationTabReachesTheMember() throws Exception {
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        UserModel member = AppHarness.register("13800001918", "secret1918");
        AppHarness.logIn("13800001918", "secret1918");
        AppHarness.result(new UserPresenter(app).companyCertfication("国航机务", "钱工", "91110000", "2021-01-01", "北京", ""));
        new UserStore(app).clear();
        AppHarness.register("13800001917", "secret1917");
        AppHarness.logIn("13800001917", "secret1917");
        AppHarness.result(new UserPresenter(app).certification("孙杰", "110101199103031234", ""));
        UserModel owner = AppHarness.logIn("13800001917", "secret1917");
        // The cast gives access to the support fragment manager, where the invitation tab is found
        // by its tag.
        FragmentActivity settings = (FragmentActivity) groupScreen(AppHarness.group(owner, member, "航线群"), R.id.layout_group_setting);

        settings.findViewById(R.id.tv_initiate_invitation).performClick();
        assertTrue(AppHarness.await(() -> settings.getSupportFragmentManager().findFragmentByTag("tab3") != null));
        // The member list is taken from the view of the fragment tagged tab3.
        RecyclerView members = settings.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.recycler_view);
        assertTrue(AppHarness.await(() -> members.getChildCount() == 1));
        members.getChildAt(0).findViewById(R.id.rl_select).performClick();
        TextView confirm = settings.findViewById(R.id.tv_toolbar_right);
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        assertTrue(AppHarness.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));

        // The invitation sent from this tab must reach the member as one pending work-evaluation
        // invitation.
        answered(workInvitations("13800001918", 1).getChildAt(0));
    }

    /** The logged-in owner: 群设置 → 群设置 tab → 发起工作评价, the one member offered (shown so) picked, 确定 that many times. */
    private static void invite(GroupInfoModel group, String offered, int times) throws Exception {
        Activity settings = groupScreen(group, R.id.layout_group_setting);
        settings.findViewById(R.id.tv_group_setting).performClick();
        // The result of this wait is not asserted; the tap on the next line needs the row.
        AppHarness.await(() -> settings.findViewById(R.id.rl_job_evaluation) != null);
        settings.findViewById(R.id.rl_job_evaluation).performClick();
        Activity evaluation = AppHarness.nextScreen();
        assertTrue(evaluation instanceof InitiateJobEvaluationActivity);
        RecyclerView members = evaluation.findViewById(R.id.recycler_view);
        // Exactly one member row must be offered, and its text must equal the expected string
        // exactly.
        assertTrue(AppHarness.await(() -> members.getChildCount() == 1 && AppHarness.text(members).equals(offered)));
        members.getChildAt(0).findViewById(R.id.rl_select).performClick();
        for (int i = 0; i < times; i++) {
            // The toast is reset before each send, so each 发送成功 that is seen belongs to that send.
            ShadowToast.reset();
            evaluation.findViewById(R.id.tv_toolbar_right).performClick();
            assertTrue(AppHarness.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        }
    }

    /** That member, from the app's start: the home curtain's kl联系人 → 新的朋友 → 工作评价, once it lists that many. */
    private static RecyclerView workInvitations(String member, int count) throws Exception {
        new UserStore(RuntimeEnvironment.getApplication()).clear();
        // The same substring(7) rule as memberOfGroup rebuilds the member's password.
        AppHarness.logIn(member, "secret" + member.substring(7));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHarness.shortcut(12).findViewById(R.id.li_new_friend).performClick();
        FragmentActivity notices = (FragmentActivity) AppHarness.nextScreen();
        notices.findViewById(R.id.btn_word_evaluate_notification).performClick();
        // A one-element array holds the list, because the lambda cannot assign a local variable.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(AppHarness.await(() -> {
            for (Fragment tab : notices.getSupportFragmentManager().getFragments()) {
                // The visible NotifyListFragment is the evaluation tab just selected; if several
                // were visible, the last one found would win.
                if (tab instanceof NotifyListFragment && !tab.isHidden()) {
                    list[0] = tab.getView().findViewById(R.id.recycler_view);
                }
            }
            return list[0] != null && list[0].getChildCount() == count + 1; // and the footer 没有更多了
        }));
        return list[0];
    }

    /** A pending invitation's 同意: 接受邀请, which says what is asked. */
    private static Activity answered(View invitation) throws Exception {
        invitation.findViewById(R.id.img_agree_request).performClick();
        Activity accept = AppHarness.nextScreen();
        assertEquals(AcceptInvitationActivity.class, accept.getClass());
        // The content must end with 邀请你进行工作评价, whichever way the invitation was sent.
        assertTrue(((TextView) accept.findViewById(R.id.tv_notify_content)).getText().toString().endsWith("邀请你进行工作评价"));
        return accept;
    }

    /** A pending invitation's 同意 → 接受邀请 → 同意: the score screen, once it shows that section. */
    private static Activity accepted(View invitation, int section) throws Exception {
        answered(invitation).findViewById(R.id.btn_agree).performClick();
        Activity score = AppHarness.nextScreen();
        // Which section becomes visible depends on the certifications in play, so each caller
        // names the section it expects.
        assertTrue(AppHarness.await(() -> score.findViewById(section).getVisibility() == View.VISIBLE));
        return score;
    }

    /** The score screen's seek bars set to those scores, 提交 confirmed, until it says 成功. */
    private static void submit(Activity score, int[] given, int... bars) throws InterruptedException {
        // Scores and bars are matched by index, so given needs at least as many entries as there
        // are bars.
        for (int i = 0; i < bars.length; i++) {
            ((SeekBar) score.findViewById(bars[i])).setProgress(given[i]);
        }
        score.findViewById(R.id.tv_subit_btn).performClick();
        // 提交 opens a confirm dialog, and its btn_comfirm is what sends the scores.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_comfirm).performClick();
        assertTrue(AppHarness.await(() -> "成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** 我的群资料: a note edited in the second section stays there; a long-pressed first tab is the one deleted. */
    @Test
    public void aMembersEditedNoteStaysInItsSectionAndALongPressedTabIsTheOneDeleted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GroupInfoModel group = memberOfGroup("13800009901", "13800009902");
        UserStore me = new UserStore(app);
        // The record is the member's own group-member row id, converted with String.valueOf
        // because the notes take a string.
        String record = String.valueOf(AppHarness.result(new ChatPresenter(app).getChatGroup(group.getId()))
                .getChatGroupMembers().getId()); // the member's own row, as 我的群资料 has it
        NotePresenter notes = new NotePresenter(app);
        // The role and user ids come from the stored login, which belongs to the member after
        // memberOfGroup.
        AppHarness.twoNoteSections(section -> notes.addNoteGroup(record, me.getUserRole().getId(), section, 1, null,
                me.getUser().getId(), null, null));

        // 群设置 → 我的群资料, its second section shown
        Activity settings = groupScreen(group, R.id.layout_group_setting);
        settings.findViewById(R.id.tv_chage_my_info).performClick();
        // The container only exists once 我的群资料 has opened, so the test waits for it before reading
        // the tabs.
        assertTrue(AppHarness.await(() -> settings.findViewById(R.id.layout_container) != null));
        View page = settings.findViewById(R.id.layout_container);
        RecyclerView tabs = page.findViewById(R.id.recycler_view);
        assertTrue(AppHarness.await(() -> tabs.getAdapter().getItemCount() == 2));
        AppHarness.tab(tabs, 1).performClick();

        // The same helper as in the friend-note test checks that the edited note stays in its
        // section and that the long-pressed tab is the one removed.
        AppHarness.renameNoteAndDeleteFirstTab(page, tabs);
    }

    /** The screen that the group's detail screen opens from that entry, once the group has loaded. */
    private static Activity groupScreen(GroupInfoModel group, int entry) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity detail = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent(app, GroupDetailActivity.class).putExtra("groupId", group.getId())).setup().get();
        TextView created = detail.findViewById(R.id.tv_create_time);
        // A non-empty creation time is taken as the sign that the group has loaded before the
        // entry is tapped.
        assertTrue(AppHarness.await(() -> created.getText().length() > 0));
        detail.findViewById(entry).performClick();
        return AppHarness.nextScreen();
    }

    /** Whether the view's background is that drawable (a reviewed note is drawn gray). */
    private static boolean drawn(View view, int drawable) {
        // Drawables loaded from the same resource share one ConstantState, so equal states
        // identify the background's resource.
        return view.getBackground().getConstantState()
                .equals(RuntimeEnvironment.getApplication().getDrawable(drawable).getConstantState());
    }

    /** The warehouse's 成员资料管理 tab: the row of the member named so. */
    private static View memberInfoRow(Activity warehouse, String name) throws InterruptedException {
        warehouse.findViewById(R.id.tv_member_info_manager).performClick();
        View[] row = new View[1];
        assertTrue(AppHarness.await(() -> {
            // The list is looked up again on every check, because it may not exist yet; a null
            // list simply fails that check.
            RecyclerView rows = warehouse.findViewById(R.id.rly_group_member);
            for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
                // Every row is scanned, so if more than one row contains the name, the last one
                // found is returned.
                if (AppHarness.text(rows.getChildAt(i)).contains(name)) {
                    row[0] = rows.getChildAt(i);
                }
            }
            return row[0] != null;
        }));
        return row[0];
    }
}
