/*
 * Sends a text from one account's conversation screen and checks what the other account sees after
 * logging in. The text must appear with an unread count of 1 in the receiver's conversation list,
 * and a keyword search in the chat records must find it. rowOf walks the view tree to find the
 * list row that holds the text. The sender's session must end before the receiver logs in, because
 * both use the same app process and the IM connection.
 */
package com.veldezo.aviation;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.ui.activity.ChatAloneSettingActivity;
import com.veldezo.aviation.ui.activity.ConversationActivity;
import com.veldezo.aviation.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A text sent to another account reaches it: unread in its conversation list once it logs in, and in 聊天记录. */
@RunWith(RobolectricTestRunner.class)
public class MessageDeliveryTest {

    /** The list row that shows the text: the innermost view holding it and an unread count. */
    private static View rowOf(View view, String text) {
        // Children are searched before the view itself, so the deepest matching view wins over its
        // parents; a leaf ends the loop at once because it is not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = rowOf(((ViewGroup) view).getChildAt(i), text);
            if (row != null) return row;
        }
        // A view is a row only if it contains tv_unread_count and its text contains the message;
        // otherwise null is passed back up.
        return view.findViewById(R.id.tv_unread_count) != null && AppHarness.text(view).contains(text) ? view : null;
    }

    @Test
    public void aSentTextShowsUnreadInTheReceiversListAndInItsChatRecords() throws Exception {
        AppHarness.startServer();
        UserModel sender = AppHarness.register("13800001621", "secret1621");
        UserModel receiver = AppHarness.register("13800001622", "secret1622");
        AppHarness.logIn("13800001621", "secret1621");
        // No MainActivity runs for the sender, so the IM is connected here before the conversation
        // screen sends.
        App.getInstance().connect();
        // The conversation targets the receiver's role id, and the type is passed as PRIVATE's int
        // value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("title", "receiver").putExtra("targetId", receiver.getUserRole().getId())
                .putExtra("type", Conversation.ConversationType.PRIVATE.getValue());
        View chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get().getWindow().getDecorView();
        ChatTest.find(chat, EditText.class, null).setText("明早八点起飞");
        ChatTest.find(chat, Button.class, "发送").performClick();

        AppHarness.logIn("13800001622", "secret1622");
        View list = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        assertTrue(AppHarness.await(() -> AppHarness.text(list).contains("明早八点起飞")));
        // Exactly one unread message is expected, the text that was just sent.
        assertEquals("1", ((TextView) rowOf(list, "明早八点起飞").findViewById(R.id.tv_unread_count)).getText().toString());

        // Settings are opened with the sender's role id as target, which is the conversation as
        // seen from the receiver's side.
        Activity settings = Robolectric.buildActivity(ChatAloneSettingActivity.class,
                new Intent().putExtra("targetId", sender.getUserRole().getId())).setup().get();
        settings.findViewById(R.id.btn_chat_record).performClick();
        // Running the looper lets the chat-record click finish before the keyword is typed and
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) settings.findViewById(R.id.et_key_words)).setText("八点");
        settings.findViewById(R.id.btn_search).performClick();
        View records = AppHarness.nextScreen().getWindow().getDecorView();
        assertTrue(AppHarness.await(() -> AppHarness.text(records).contains("明早八点起飞")));
    }
}
