/*
 * Drives the settings area of the 我的 screen through views on one activity window. Each test clicks
 * into a settings page on the activity the harness returns for shortcut 10, waits for a known
 * label to show in that window's text, and then acts. The first test walks the general, chat and
 * message pages and then logs out. The second sends one IM message to each of two users, clears
 * all chat history from the chat settings and checks that both histories are empty.
 */
package com.veldezo.aviation;

import android.app.Activity;
import android.view.View;

import com.veldezo.aviation.ui.activity.LoginPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 我的 → 设置 from the main screen's shortcuts: the general, notification and chat settings, logging out, clearing chats. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingTest {

    @Test
    public void settingReachesAllThreeSettingsAndLogOutLandsOnTheLoginScreen() throws Exception {
        AppHarness.startServer();
        AppHarness.register("13800001301", "secret1301");
        AppHarness.logIn("13800001301", "secret1301");
        // Shortcut 10 is passed as it stands; every view below is looked up on this one activity,
        // so the test expects the settings pages inside its window rather than as new screens.
        Activity my = AppHarness.shortcut(10);
        View screen = my.getWindow().getDecorView();

        my.findViewById(R.id.tv_setting).performClick();
        // Each click is followed by a wait for a label of the page it opens, so the next view is
        // looked up only after the previous page has appeared.
        assertTrue(AppHarness.await(() -> AppHarness.text(screen).contains("清理缓存")));
        my.findViewById(R.id.tv_setting_chat).performClick();
        assertTrue(AppHarness.await(() -> AppHarness.text(screen).contains("清空全部聊天记录")));
        my.findViewById(R.id.tv_setting_message).performClick();
        assertTrue(AppHarness.await(() -> AppHarness.text(screen).contains("接收新消息通知")));
        my.findViewById(R.id.btn_logout).performClick();

        // Logging out is checked two ways: the next screen is the login screen, and this activity
        // is finishing.
        assertTrue(AppHarness.nextScreen() instanceof LoginPasswordActivity);
        assertTrue(my.isFinishing());
    }

    @Test
    public void clearingAllChatRecordsEmptiesEveryConversation() throws Exception {
        AppHarness.startServer();
        // The role ids, not the user ids, are the IM targets used below.
        String[] friends = {AppHarness.register("13800001302", "secret1302").getUserRole().getId(),
                AppHarness.register("13800001303", "secret1303").getUserRole().getId()};
        AppHarness.register("13800001304", "secret1304");
        AppHarness.logIn("13800001304", "secret1304");
        // The connection comes after logIn, which stores the IM token (UserPresenterTest checks
        // this), so the messages go out as this user.
        App.getInstance().connect();
        for (String friend : friends) {
            RongIM.getInstance().sendMessage(Message.obtain(friend, Conversation.ConversationType.PRIVATE,
                    TextMessage.obtain("明早八点航前会")), null, null, null);
            // One message in each history proves the send landed, so the zero counted after
            // clearing shows a real change.
            assertEquals(1, AppHarness.history(friend).size());
        }
        Activity my = AppHarness.shortcut(10);
        View screen = my.getWindow().getDecorView();

        my.findViewById(R.id.tv_setting).performClick();
        AppHarness.await(() -> AppHarness.text(screen).contains("清理缓存"));
        my.findViewById(R.id.tv_setting_chat).performClick();
        AppHarness.await(() -> AppHarness.text(screen).contains("清空全部聊天记录"));
        my.findViewById(R.id.rl_clear_all_msg).performClick();
        // The confirm button of the dialog that the clear row opens; the id is spelled as the
        // layout has it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_comfirm).performClick();

        // String.valueOf turns the toast's CharSequence into a String, because String.equals is
        // false for any other CharSequence type even when the characters match.
        assertTrue(AppHarness.await(() -> "清除成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        for (String friend : friends) {
            assertEquals(0, AppHarness.history(friend).size());
        }
    }
}
