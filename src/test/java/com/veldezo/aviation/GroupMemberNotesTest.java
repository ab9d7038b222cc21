package com.veldezo.aviation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veldezo.aviation.model.GroupInfoModel;
import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.presenter.NotePresenter;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.activity.GroupDetailActivity;
import com.veldezo.aviation.ui.activity.InitiateJobEvaluationActivity;
import com.veldezo.aviation.ui.activity.NewFriendActivity;
import com.veldezo.aviation.ui.activity.SeeInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group owner and a member: the member's notes submitted for review and passed, their sections edited on 我的群资料,
 * and a work evaluation sent.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberNotesTest {

    /** The owner's group 航线群 with the member in it, made by the owner; the member is logged in after. */
    private static GroupInfoModel memberOfGroup(String owner, String member) throws Exception {
        AppHarness.startServer();
        UserModel joiner = AppHarness.register(member, "secret" + member.substring(7));
        AppHarness.register(owner, "secret" + owner.substring(7));
        GroupInfoModel group = AppHarness.group(AppHarness.logIn(owner, "secret" + owner.substring(7)), joiner, "航线群");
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
        settings.findViewById(R.id.tv_chage_my_info).performClick();
        View mine = settings.getWindow().getDecorView();
        assertTrue(AppHarness.await(() -> AppHarness.text(mine).contains("名称")));
        mine.findViewById(R.id.layout_check_box).performClick();
        mine.findViewById(R.id.btn_submit_review).performClick();
        assertTrue(AppHarness.await(() -> "已提交".equals(ShadowToast.getTextOfLatestToast())));

        // The owner: the warehouse's 成员资料管理 says 待审核; 审核通过 draws the submitted note as reviewed
        new UserStore(app).clear();
        AppHarness.logIn("13800001901", "secret1901");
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
        assertTrue(drawn(notes.findViewById(R.id.li_layout), R.drawable.bg_shadow_small));
        pass.performClick();
        assertTrue(AppHarness.await(() -> drawn(notes.findViewById(R.id.li_layout), R.drawable.bg_shadow_small_gray)));

        View again = memberInfoRow(groupScreen(group, R.id.layout_management_warehouse), "user13800001902");
        assertFalse(AppHarness.text(again).contains("待审核"));
    }

    @Test
    public void aCertifiedMemberIsOfferedForAWorkEvaluationAndSentIt() throws Exception {
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        UserModel member = AppHarness.register("13800001912", "secret1912");
        AppHarness.logIn("13800001912", "secret1912");
        AppHarness.result(new UserPresenter(app).companyCertfication("东航机务", "张工", "91310000", "2020-01-01", "上海", ""));
        new UserStore(app).clear();
        AppHarness.register("13800001911", "secret1911");
        UserModel owner = AppHarness.logIn("13800001911", "secret1911");
        AppHarness.result(new UserPresenter(app).certification("李明", "110101199001011234", ""));
        GroupInfoModel group = AppHarness.group(owner, member, "航线群");

        // 群设置 → 群设置 tab → 发起工作评价: the member picked, 确定
        Activity settings = groupScreen(group, R.id.layout_group_setting);
        settings.findViewById(R.id.tv_group_setting).performClick();
        AppHarness.await(() -> settings.findViewById(R.id.rl_job_evaluation) != null);
        settings.findViewById(R.id.rl_job_evaluation).performClick();
        Activity evaluation = AppHarness.nextScreen();
        assertTrue(evaluation instanceof InitiateJobEvaluationActivity);
        RecyclerView members = evaluation.findViewById(R.id.recycler_view);
        assertTrue(AppHarness.await(() -> members.getChildCount() == 1
                && AppHarness.text(members).equals("user13800001912 |")));
        members.getChildAt(0).findViewById(R.id.rl_select).performClick();
        evaluation.findViewById(R.id.tv_toolbar_right).performClick();
        assertTrue(AppHarness.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));

        // The member, from the start: 新的通知 above the home chat list → 文件通知, where the invitation is a row
        new UserStore(app).clear();
        AppHarness.logIn("13800001912", "secret1912");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView chats = AppHarness.launch().findViewById(R.id.recycler_view_chat);
        assertTrue(AppHarness.await(() -> chats.findViewHolderForAdapterPosition(0) != null));
        chats.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity notices = AppHarness.nextScreen();
        assertTrue(notices instanceof NewFriendActivity);
        ((TabLayout) notices.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View list = notices.getWindow().getDecorView();
        assertTrue(AppHarness.await(() -> AppHarness.shown(list, "邀请你") != null));
        View invitation = (View) AppHarness.shown(list, "邀请你").getParent();
        assertEquals("user13800001911邀请你进行工作评价",
                ((TextView) invitation.findViewById(R.id.tv_notice_title)).getText().toString()
                        + ((TextView) invitation.findViewById(R.id.tv_expire_date)).getText());
    }

    /** 我的群资料: a note edited in the second section stays there; a long-pressed first tab is the one deleted. */
    @Test
    public void aMembersEditedNoteStaysInItsSectionAndALongPressedTabIsTheOneDeleted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GroupInfoModel group = memberOfGroup("13800009901", "13800009902");
        UserStore me = new UserStore(app);
        String record = String.valueOf(AppHarness.result(new ChatPresenter(app).getChatGroup(group.getId()))
                .getChatGroupMembers().getId()); // the member's own row, as 我的群资料 has it
        NotePresenter notes = new NotePresenter(app);
        AppHarness.twoNoteSections(section -> notes.addNoteGroup(record, me.getUserRole().getId(), section, 1, null,
                me.getUser().getId(), null, null));

        // 群设置 → 我的群资料, its second section shown
        Activity settings = groupScreen(group, R.id.layout_group_setting);
        settings.findViewById(R.id.tv_chage_my_info).performClick();
        assertTrue(AppHarness.await(() -> settings.findViewById(R.id.layout_container) != null));
        View page = settings.findViewById(R.id.layout_container);
        RecyclerView tabs = page.findViewById(R.id.recycler_view);
        assertTrue(AppHarness.await(() -> tabs.getAdapter().getItemCount() == 2));
        AppHarness.tab(tabs, 1).performClick();

        AppHarness.renameNoteAndDeleteFirstTab(page, tabs);
    }

    /** The screen that the group's detail screen opens from that entry, once the group has loaded. */
    private static Activity groupScreen(GroupInfoModel group, int entry) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity detail = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent(app, GroupDetailActivity.class).putExtra("groupId", group.getId())).setup().get();
        TextView created = detail.findViewById(R.id.tv_create_time);
        assertTrue(AppHarness.await(() -> created.getText().length() > 0));
        detail.findViewById(entry).performClick();
        return AppHarness.nextScreen();
    }

    /** Whether the view's background is that drawable (a reviewed note is drawn gray). */
    private static boolean drawn(View view, int drawable) {
        return view.getBackground().getConstantState()
                .equals(RuntimeEnvironment.getApplication().getDrawable(drawable).getConstantState());
    }

    /** The warehouse's 成员资料管理 tab: the row of the member named so. */
    private static View memberInfoRow(Activity warehouse, String name) throws InterruptedException {
        warehouse.findViewById(R.id.tv_member_info_manager).performClick();
        View[] row = new View[1];
        assertTrue(AppHarness.await(() -> {
            RecyclerView rows = warehouse.findViewById(R.id.rly_group_member);
            for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
                if (AppHarness.text(rows.getChildAt(i)).contains(name)) {
                    row[0] = rows.getChildAt(i);
                }
            }
            return row[0] != null;
        }));
        return row[0];
    }
}
