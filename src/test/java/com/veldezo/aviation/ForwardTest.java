package com.veldezo.aviation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.presenter.FriendPresenter;
import com.veldezo.aviation.ui.activity.ConversationActivity;
import com.veldezo.aviation.ui.activity.FileForwardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A chat message long-pressed, forwarded (转发) to another friend on the forward screen, shows in that friend's chat. */
@RunWith(RobolectricTestRunner.class)
public class ForwardTest {

    private static Activity chat(UserModel with) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("title", "friend").putExtra("targetId", with.getUserRole().getId())
                .putExtra("type", Conversation.ConversationType.PRIVATE.getValue());
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    @Test
    public void aForwardedMessageShowsInTheChosenFriendsChat() throws Exception {
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        UserModel first = AppHarness.register("13800001102", "secret1102");
        UserModel second = AppHarness.register("13800001103", "secret1103");
        AppHarness.register("13800001101", "secret1101");
        AppHarness.logIn("13800001101", "secret1101");
        AppHarness.result(new FriendPresenter(app).addWithoutVerify(first.getId(), first.getUserRole().getId()));
        AppHarness.result(new FriendPresenter(app).addWithoutVerify(second.getId(), second.getUserRole().getId()));
        App.getInstance().connect();

        RongIM.getInstance().sendMessage(Message.obtain(first.getUserRole().getId(), Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("航拍照片收到了")), null, null, null);
        View screen = chat(first).getWindow().getDecorView();
        assertTrue(AppHarness.await(() -> AppHarness.shown(screen, "航拍照片收到了") != null));
        View message = AppHarness.shown(screen, "航拍照片收到了");
        while (!message.isLongClickable()) {
            message = (View) message.getParent();
        }
        message.performLongClick();
        ListView menu = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        shadowOf(menu).performItemClick(shadowOf(menu).findIndexOfItemContainingText("转发"));

        Activity forward = AppHarness.nextScreen();
        assertTrue(forward instanceof FileForwardActivity);
        assertTrue(AppHarness.forwardTo(forward, second.getUserRole().getUserNickname()));

        View target = chat(second).getWindow().getDecorView();
        assertTrue(AppHarness.await(() -> AppHarness.text(target).contains("航拍照片收到了")));
    }

    @Test
    public void aForwardedTextThatReadsLikeAPictureLabelArrivesAsThatText() throws Exception {
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        UserModel first = AppHarness.register("13800001132", "secret1132");
        UserModel second = AppHarness.register("13800001133", "secret1133");
        AppHarness.register("13800001131", "secret1131");
        AppHarness.logIn("13800001131", "secret1131");
        AppHarness.result(new FriendPresenter(app).addWithoutVerify(first.getId(), first.getUserRole().getId()));
        AppHarness.result(new FriendPresenter(app).addWithoutVerify(second.getId(), second.getUserRole().getId()));
        App.getInstance().connect();

        RongIM.getInstance().sendMessage(Message.obtain(first.getUserRole().getId(), Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("[图片]")), null, null, null);
        View screen = chat(first).getWindow().getDecorView();
        assertTrue(AppHarness.await(() -> AppHarness.shown(screen, "[图片]") != null));
        View message = AppHarness.shown(screen, "[图片]");
        while (!message.isLongClickable()) {
            message = (View) message.getParent();
        }
        message.performLongClick();
        ListView menu = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        shadowOf(menu).performItemClick(shadowOf(menu).findIndexOfItemContainingText("转发"));

        Activity forward = AppHarness.nextScreen();
        assertTrue(AppHarness.forwardTo(forward, second.getUserRole().getUserNickname()));

        View target = chat(second).getWindow().getDecorView();
        assertTrue(AppHarness.await(() -> AppHarness.shown(target, "[图片]") != null));
    }
}
