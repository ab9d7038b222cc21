/*
 * Forwards a chat message to another friend through the long-press menu and the forward screen.
 * forwardedToTheSecondFriend derives three phone numbers from one base, makes the last one the
 * logged-in user with the other two as friends, and connects. It sends text into the chat with the
 * first friend, long-presses it, picks 转发, chooses the second friend by nickname and returns the
 * second friend's chat. Each test uses its own number base, so its users do not collide with the
 * other test's users.
 */
package com.veldezo.aviation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.presenter.FriendPresenter;
import com.veldezo.aviation.ui.activity.ConversationActivity;
import com.veldezo.aviation.ui.activity.FileForwardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertTrue;

/** A chat message long-pressed, forwarded (转发) to another friend on the forward screen, shows in that friend's chat. */
@RunWith(RobolectricTestRunner.class)
public class ForwardTest {

    /**
     * Opens the private chat with this user's role id as its target.
     */
    private static Activity chat(UserModel with) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("title", "friend").putExtra("targetId", with.getUserRole().getId())
                .putExtra("type", Conversation.ConversationType.PRIVATE.getValue());
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    /** The user 1380000<me> has two friends (me + 1 and me + 2). The text that the first friend sent is long-pressed
     * and forwarded (转发) to the second; that friend's chat is returned. */
    private static View forwardedToTheSecondFriend(int me, String text) throws Exception {
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        UserModel first = AppHarness.register("1380000" + (me + 1), "secret" + (me + 1));
        UserModel second = AppHarness.register("1380000" + (me + 2), "secret" + (me + 2));
        AppHarness.register("1380000" + me, "secret" + me);
        AppHarness.logIn("1380000" + me, "secret" + me);
        AppHarness.result(new FriendPresenter(app).addWithoutVerify(first.getId(), first.getUserRole().getId()));
        AppHarness.result(new FriendPresenter(app).addWithoutVerify(second.getId(), second.getUserRole().getId()));
        // Connects after logging in and adding friends, before the message is sent.
        App.getInstance().connect();

        // The text is sent by the logged-in user into the chat with the first friend, with no
        // callbacks.
        RongIM.getInstance().sendMessage(Message.obtain(first.getUserRole().getId(), Conversation.ConversationType.PRIVATE,
                TextMessage.obtain(text)), null, null, null);
        AppHarness.longPressAndPick(chat(first).getWindow().getDecorView(), text, "转发");

        Activity forward = AppHarness.nextScreen();
        // The screen opened by 转发 has to be the forward screen.
        assertTrue(forward instanceof FileForwardActivity);
        assertTrue(AppHarness.forwardTo(forward, second.getUserRole().getUserNickname()));
        // The second friend's chat is built fresh, so it has to load the forwarded message itself.
        return chat(second).getWindow().getDecorView();
    }

    @Test
    public void aForwardedMessageShowsInTheChosenFriendsChat() throws Exception {
        View target = forwardedToTheSecondFriend(1101, "航拍照片收到了");
        assertTrue(AppHarness.await(() -> AppHarness.text(target).contains("航拍照片收到了")));
    }

    @Test
    public void aForwardedTextThatReadsLikeAPictureLabelArrivesAsThatText() throws Exception {
        // A text that looks like a picture label must arrive as that text, found as a shown view
        // rather than only somewhere in the screen's text.
        View target = forwardedToTheSecondFriend(1131, "[图片]");
        assertTrue(AppHarness.await(() -> AppHarness.shown(target, "[图片]") != null));
    }
}
