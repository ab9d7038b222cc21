/*
 * Drives one private chat through the real screens. Two users are registered, the second logs in
 * and connects, and then a ConversationActivity is built from an intent that names the first
 * user's role id as its target. Text is typed into the screen's first EditText, and the button
 * labelled 发送 is clicked. The test then waits for that text on the chat screen and on a freshly
 * built MainActivity. find is the helper that locates both views by walking the window's view
 * tree.
 */
package com.veldezo.aviation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.ui.activity.ConversationActivity;
import com.veldezo.aviation.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertTrue;

/** A message typed in a conversation shows there and in the conversation list of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Depth-first, parent-before-children search that returns the first view of the given type, or
     * null when none matches. When text is non-null the candidate is read as a Button and its
     * label must equal text exactly, so a text filter goes with Button types.
     */
    static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((Button) view).getText().toString()))) {
            return type.cast(view);
        }
        // Children are tried in index order, and the first non-null result stops the loop, so an
        // earlier subtree wins over a later one.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aSentMessageShowsInItsConversationAndInTheList() throws Exception {
        AppHarness.startServer();
        // The friend is registered before the logged-in user, and its role id, not its user id,
        // becomes the chat's targetId.
        UserModel friend = AppHarness.register("13800000022", "secret22");
        AppHarness.register("13800000021", "secret21");
        AppHarness.logIn("13800000021", "secret21");
        App.getInstance().connect();

        // The extras name the conversation: a title, the peer's role id, and the PRIVATE type's
        // int value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("title", "friend").putExtra("targetId", friend.getUserRole().getId())
                .putExtra("type", Conversation.ConversationType.PRIVATE.getValue());
        // setup() runs the activity through create, start and resume, so its views exist before
        // they are searched.
        Activity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        View screen = chat.getWindow().getDecorView();
        find(screen, EditText.class, null).setText("你好，明天见");
        // The send button is matched on its exact label; a relabelled button makes find return
        // null and this click throw.
        find(screen, Button.class, "发送").performClick();

        assertTrue(AppHarness.await(() -> AppHarness.text(screen).contains("你好，明天见")));

        // A new main screen built after sending has to pick the message up in its conversation
        // list.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppHarness.await(() -> AppHarness.text(main.getWindow().getDecorView()).contains("你好，明天见")));
    }
}
