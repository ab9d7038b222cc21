package com.veldezo.aviation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.veldezo.aviation.model.DemoModel;
import com.veldezo.aviation.model.NoteModel;
import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.presenter.NotePresenter;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.activity.GroupDetailActivity;
import com.veldezo.aviation.ui.activity.ManageWareHouseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The one who starts a group is its owner: the group's screen offers the warehouse, which opens on the owner's role;
 * its 资料模板 tab opens the group's templates, whose notes are edited in their own section.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupOwnerTest {

    /** Registers and logs in that number, which makes the group KL群聊 and taps 管理仓库 on its screen; the next screen. */
    private static Activity ownersWarehouse(String mobile) throws Exception {
        AppHarness.startServer();
        AppHarness.register(mobile, "secret" + mobile);
        UserModel me = AppHarness.logIn(mobile, "secret" + mobile);
        return groupScreen(ownersGroup(me, "KL群聊"), R.id.layout_management_warehouse);
    }

    /** A group of that name made by the logged-in user alone; its id. */
    private static String ownersGroup(UserModel me, String name) throws InterruptedException {
        Map<String, String> chatGroup = new HashMap<>();
        chatGroup.put("groupName", name);
        chatGroup.put("userId", me.getId());
        chatGroup.put("roleId", me.getUserRole().getId());
        return AppHarness.result(new ChatPresenter(RuntimeEnvironment.getApplication()).groupAdd(chatGroup, new ArrayList<>())).getId();
    }

    /** The screen that the group's screen opens from that entry, once it offers the owner's dissolve. */
    private static Activity groupScreen(String groupId, int entry) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity detail = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent(app, GroupDetailActivity.class).putExtra("groupId", groupId)).setup().get();
        View screen = detail.getWindow().getDecorView();
        assertTrue(AppHarness.await(() -> AppHarness.text(screen).contains(app.getString(R.string.dissolution_group))));
        detail.findViewById(entry).performClick();
        return AppHarness.nextScreen();
    }

    @Test
    public void aNewGroupsOwnerOpensTheWarehouseOnTheOwnerRole() throws Exception {
        Activity warehouse = ownersWarehouse("13800001201");
        assertTrue(warehouse instanceof ManageWareHouseActivity);
        // The role list's row (its name is bound even where the row layout hides it)
        assertTrue(AppHarness.await(() -> warehouse.findViewById(R.id.tv_role_name) != null));
        assertEquals("群主", ((TextView) warehouse.findViewById(R.id.tv_role_name)).getText().toString());
    }

    /** A template opened from the warehouse's 资料模板: a note edited in its second section is saved back into it. */
    @Test
    public void aTemplatesNoteEditedInTheSecondSectionStaysInIt() throws Exception {
        ManageWareHouseActivity warehouse = (ManageWareHouseActivity) ownersWarehouse("13800007901");
        NotePresenter notes = new NotePresenter(warehouse);
        DemoModel demo = AppHarness.result(notes.addModel(warehouse.mChatRole.getGroupId(), "入职资料"));
        String me = new UserStore(warehouse).getUser().getId();
        for (String section : new String[]{"证件", "体检"}) {
            String id = AppHarness.result(notes.addNoteGroup(demo.getId(), null, section, 3, null, me, null,
                    demo.getId())).value.getId();
            NoteModel note = new NoteModel();
            note.setNoteName(section + "一");
            AppHarness.result(notes.addNote(id, note, demo.getId()));
        }

        warehouse.findViewById(R.id.tv_message_demo).performClick();
        View tabs = warehouse.getWindow().getDecorView();
        assertTrue(AppHarness.await(() -> AppHarness.shown(tabs, "入职资料") != null));
        ((View) AppHarness.shown(tabs, "入职资料").getParent()).performClick(); // the template's row
        Activity template = AppHarness.nextScreen();
        RecyclerView sections = template.findViewById(R.id.recycler_view);
        assertTrue(AppHarness.await(() -> AppHarness.text(sections).contains("体检一")));

        RecyclerView second = sections.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recycler_view);
        AppHarness.renameNote(second, "体检二");

        assertTrue(AppHarness.await(() -> AppHarness.text(sections).contains("体检二")));
        assertEquals("证件 | 编辑 | 排序 | 删除 | 证件一 | 添加笔记 |",
                AppHarness.text(sections.findViewHolderForAdapterPosition(0).itemView));
        assertEquals("体检 | 编辑 | 排序 | 删除 | 体检二 | 添加笔记 |",
                AppHarness.text(sections.findViewHolderForAdapterPosition(1).itemView));
    }

    /** The owner's 群设置 tab shows each group's own 成员互加好友 switch: turned on in one group, it is off in the next. */
    @Test
    public void theAddFriendsSwitchShowsEachGroupsOwnSetting() throws Exception {
        AppHarness.startServer();
        AppHarness.register("13800001931", "secret1931");
        UserModel me = AppHarness.logIn("13800001931", "secret1931");
        String[] groups = {ownersGroup(me, "机组一"), ownersGroup(me, "机组二")};

        View first = lordSettings(groups[0]);
        first.findViewById(R.id.tb_add_friends).performClick();
        assertTrue(AppHarness.await(() -> first.findViewById(R.id.progressbar).getVisibility() == View.GONE));
        assertEquals(1, AppHarness.result(new ChatPresenter(RuntimeEnvironment.getApplication()).getChatGroup(groups[0]))
                .getIsInsertFriends());

        assertFalse(((ToggleButton) lordSettings(groups[1]).findViewById(R.id.tb_add_friends)).isChecked());
    }

    /** The group's screen → 群设置 → its 群设置 tab, once the group's switches have loaded: that tab's view. */
    private static View lordSettings(String groupId) throws Exception {
        FragmentActivity settings = (FragmentActivity) groupScreen(groupId, R.id.layout_group_setting);
        settings.findViewById(R.id.tv_group_setting).performClick();
        assertTrue(AppHarness.await(() -> settings.getSupportFragmentManager().findFragmentByTag("tab5") != null));
        View tab = settings.getSupportFragmentManager().findFragmentByTag("tab5").getView();
        assertTrue(AppHarness.await(() -> ((ToggleButton) tab.findViewById(R.id.tb_group_switch)).isChecked())); // join review off, as loaded
        return tab;
    }
}
