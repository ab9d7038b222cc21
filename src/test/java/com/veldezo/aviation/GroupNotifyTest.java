/*
 * Checks that a group's announcements are stored and listed, first through ChatPresenter calls
 * alone, then through the screens. The second test writes a file to emulated external storage,
 * picks it on the add-announcement screen, waits for the upload, publishes, and reloads the list.
 * It then follows the row to the announcement's detail and download screens and compares the
 * downloaded bytes with the original file. Screens are chained with AppHarness.nextScreen, and
 * every asynchronous result is waited for with AppHarness.await.
 */
package com.veldezo.aviation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldezo.aviation.model.GroupInfoModel;
import com.veldezo.aviation.model.MembersModel;
import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.presenter.FriendPresenter;
import com.veldezo.aviation.ui.activity.GroupNotifyListActivity;
import com.veldezo.aviation.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Announcements in a group's announcement list: one added through the presenter, and one with a file added on the
 * add-announcement screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupNotifyTest {

    @Test
    public void anAnnouncementAddedToAGroupShowsInItsList() throws Exception {
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        UserModel friend = AppHarness.register("13800000232", "secret232");
        AppHarness.register("13800000231", "secret231");
        UserModel me = AppHarness.logIn("13800000231", "secret231");
        // The two accounts are made friends before the friend is added to the group.
        AppHarness.result(new FriendPresenter(app).addWithoutVerify(friend.getId(), friend.getUserRole().getId()));
        MembersModel member = new MembersModel();
        member.setRoleId(friend.getUserRole().getId());
        member.setUserId(friend.getId());
        // The map gives the group's name plus the creator's user and role ids, and the single
        // friend is passed as the member list.
        Map<String, String> chatGroup = new HashMap<>();
        chatGroup.put("groupName", "机库群");
        chatGroup.put("userId", me.getId());
        chatGroup.put("roleId", me.getUserRole().getId());
        GroupInfoModel group = AppHarness.result(new ChatPresenter(app).groupAdd(chatGroup, Collections.singletonList(member)));

        // The announcement carries a title and content, an empty file list and no further value.
        AppHarness.result(new ChatPresenter(app).addGroupAnnc(group.getId(), "周六停飞", "机库检修", new ArrayList<>(), null));

        // The announcement must come back with the same title and content and with the creator's
        // role as its author.
        assertTrue(AppHarness.result(new ChatPresenter(app).getAnncList(true, group.getId(), null)).data.stream()
                .anyMatch(a -> "周六停飞".equals(a.getTitle()) && "机库检修".equals(a.getContent())
                        && me.getUserRole().getId().equals(a.getRoleId())));
    }

    /** A file picked on the add-announcement screen shows by its own name in the list, and downloads from there. */
    @Test
    public void aFileAttachedToAnAnnouncementShowsByItsNameAndDownloads() throws Exception {
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        // With external storage mounted, the file written next has somewhere to live and the file
        // picker can list it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File plan = new File(Environment.getExternalStorageDirectory(), "检修计划.txt");
        // These UTF-8 bytes are what the downloaded copy is compared against at the end.
        Files.write(plan.toPath(), "周六机库检修".getBytes(StandardCharsets.UTF_8));
        UserModel friend = AppHarness.register("13800005902", "secret5902");
        AppHarness.register("13800005901", "secret5901");
        GroupInfoModel group = AppHarness.group(AppHarness.logIn("13800005901", "secret5901"), friend, "机库群");

        // 群公告 → +: a title, the file ticked in 选择文件 and confirmed, 发布
        ActivityController<GroupNotifyListActivity> list = Robolectric.buildActivity(GroupNotifyListActivity.class,
                new Intent(app, GroupNotifyListActivity.class).putExtra("groupId", group.getId())
                        .putExtra("isManage", true)).setup();
        list.get().findViewById(R.id.img_toolbar_right).performClick();
        Activity add = AppHarness.nextScreen();
        ((EditText) add.findViewById(R.id.edit_title)).setText("周六停飞");
        add.findViewById(R.id.btn_file).performClick();
        Activity picker = AppHarness.nextScreen();
        View files = picker.getWindow().getDecorView();
        assertTrue(AppHarness.await(() -> AppHarness.shown(files, "检修计划.txt") != null));
        View row = AppHarness.shown(files, "检修计划.txt");
        // The name is found as a text view; climbing its parents reaches the row that contains
        // R.id.main, the part that ticks the file.
        while (row.findViewById(R.id.main) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.main).performClick();
        picker.findViewById(R.id.tv_toolbar_right).performClick();
        // Robolectric does not deliver activity results by itself, so the picker's result code and
        // intent are handed to the add screen here.
        shadowOf(add).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        TextView attach = add.findViewById(R.id.btn_file);
        // The button reads 已上传 only after the picked file has finished uploading.
        assertTrue(AppHarness.await(() -> "已上传".contentEquals(attach.getText())));
        add.findViewById(R.id.btn_submit).performClick();
        // The add screen finishing shows that publishing succeeded.
        assertTrue(AppHarness.await(add::isFinishing));

        // Back on the list, the row names the file; the row → 群公告详情 → the file → 开始下载
        list.pause().resume();
        RecyclerView rows = list.get().findViewById(R.id.recycler_view);
        assertTrue(AppHarness.await(() -> rows.getChildCount() > 0
                && rows.getChildAt(0).findViewById(R.id.tv_file) != null));
        TextView file = rows.getChildAt(0).findViewById(R.id.tv_file);
        assertEquals("检修计划.txt", file.getText().toString());
        rows.getChildAt(0).performClick();
        Activity detail = AppHarness.nextScreen();
        assertTrue(AppHarness.await(() -> detail.findViewById(R.id.tv_file) != null));
        detail.findViewById(R.id.tv_file).performClick();
        Activity download = AppHarness.nextScreen();
        TextView button = download.findViewById(R.id.btn_download_button);
        button.performClick();
        // The button turns to 打开文件 once the download has finished, and only then is the file read.
        assertTrue(AppHarness.await(() -> "打开文件".contentEquals(button.getText())));
        assertEquals("周六机库检修", new String(Files.readAllBytes(
                new File(FileUtils.INSTANCE.getDownloadPath(), "检修计划.txt").toPath()), StandardCharsets.UTF_8));
    }
}
