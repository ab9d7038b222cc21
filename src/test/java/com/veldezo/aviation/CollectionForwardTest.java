/*
 * Forwards items from the collection screen through taps on the real UI. forward scrolls a row
 * fully into view and taps its menu view at its centre with raw touch events. It then picks the
 * first entry of the dialog that opens. forwardScreen drains the started-activity queue until a
 * FileForwardActivity intent appears and builds that screen. row climbs from a matching text view
 * up to its direct child of the list. The first test opens and fully destroys one forward screen
 * before forwarding an uploaded file, then checks the friend's chat. The second test collects a
 * file from a chat with a sender whose name contains a percent sign.
 */
package com.veldezo.aviation;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.veldezo.aviation.adapter.MoreMessageModel;
import com.veldezo.aviation.model.CircleModel;
import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.presenter.CirclePresenter;
import com.veldezo.aviation.presenter.FilePresenter;
import com.veldezo.aviation.presenter.FriendPresenter;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.ui.activity.ConversationActivity;
import com.veldezo.aviation.ui.activity.FileForwardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 转发 from 我的收藏: a file that is downloaded first reaches the friend's chat, also after an earlier forward screen was closed. */
@RunWith(RobolectricTestRunner.class)
public class CollectionForwardTest {

    /** Taps the row's ··· (its menu of 转发 and 删除) as a finger would, and picks 转发 in the menu it opens. */
    private static void forward(Activity screen, View row) throws InterruptedException {
        // The row must be a direct child of the RecyclerView, as row() returns it.
        RecyclerView list = (RecyclerView) row.getParent();
        list.scrollBy(0, row.getTop()); // swiped up to the row's top, so that all of it shows
        // Stops waiting once the row's top is at or above the list's top, or once the list cannot
        // scroll further down, as happens near the end of the list.
        AppHarness.await(() -> row.getTop() <= 0 || !list.canScrollVertically(1));
        View menu = row.findViewById(R.id.tv_remind);
        int[] at = new int[2];
        menu.getLocationOnScreen(at);
        // The centre in window coordinates: with at = (900, 400) and a 60×40 view, the tap lands
        // at x = 930, y = 420.
        float x = at[0] + menu.getWidth() / 2f, y = at[1] + menu.getHeight() / 2f;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a tap, not the second of a double tap
        long now = SystemClock.uptimeMillis();
        // Touches are dispatched to the activity, so they pass through the whole window, and any
        // view lying over the point gets them first.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up are 50 ms apart at the same point, which reads as a short tap rather than a
        // long press.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The dialog opened last is taken as the row's menu; it has to be showing.
        AlertDialog menuDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(menuDialog.isShowing());
        // Position 0 is taken as 转发.
        menuDialog.getListView().performItemClick(null, 0, 0);
    }

    /** The forward screen that the app started last, built as Android would. */
    private static ActivityController<FileForwardActivity> forwardScreen() throws InterruptedException {
        // A one-element array lets the lambda keep the intent it found.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents for other screens are
        // dropped while polling.
        assertTrue(AppHarness.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && FileForwardActivity.class.getName().equals(next[0].getComponent().getClassName())));
        return Robolectric.buildActivity(FileForwardActivity.class, next[0]).setup();
    }

    /** The collection list's row that shows this text. */
    private static View row(RecyclerView list, String text) throws InterruptedException {
        // The await result is asserted, so a row that never shows fails here and not later on
        // null.
        assertTrue(AppHarness.await(() -> AppHarness.shown(list, text) != null));
        View row = AppHarness.shown(list, text);
        // Climbs from the matched text view up to the list's direct child, which is what forward()
        // expects.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void aFileForwardedAfterAnEarlierForwardWasClosedReachesTheFriend() throws Exception {
        AppHarness.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // External storage is reported as mounted for the whole test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserModel friend = AppHarness.register("13800002911", "secret2911");
        AppHarness.register("13800002910", "secret2910");
        UserModel me = AppHarness.logIn("13800002910", "secret2910");
        AppHarness.result(new FriendPresenter(app).addWithoutVerify(friend.getId(), friend.getUserRole().getId()));
        CirclePresenter circle = new CirclePresenter(app);
        AppHarness.result(circle.addCircle("今天试飞成功", new ArrayList<>(), 0, null, 0.0, 0.0));
        // The post just made is taken as the first entry of the list.
        CircleModel post = AppHarness.result(circle.getCircleList(true, me.getId(), me.getUserRole().getId())).data.get(0);
        AppHarness.result(circle.collectCircle(post.getId(), "0"));
        // A small UTF-8 file in the cache directory. Its name is what the friend's chat is later
        // searched for.
        File pdf = new File(app.getCacheDir(), "route.pdf");
        Files.write(pdf.toPath(), "航线图".getBytes("UTF-8"));
        MoreMessageModel file = new MoreMessageModel();
        file.setType(1);
        file.setContent("[文件]");
        file.setFileName("route.pdf");
        file.setRoleId(friend.getUserRole().getId());
        // The upload's result becomes the model's URL, so forwarding has to fetch the file from
        // there.
        file.setUrl(AppHarness.result(new FilePresenter(app).uploadFile(pdf, pdf.getName())));
        // The collected item is stored as a JSON array holding this single model, under the
        // friend's role id plus "_1".
        AppHarness.result(new UserPresenter(app).addCollect(friend.getUserRole().getId() + "_1",
                new Gson().toJson(Collections.singletonList(file))));

        Activity collection = AppHarness.shortcut(6); // 我的收藏
        RecyclerView list = collection.findViewById(R.id.recycler_view);
        forward(collection, row(list, "今天试飞成功"));
        // This first forward screen is closed with back and then taken through pause, stop and
        // destroy, so the second forward runs after an earlier screen has been torn down.
        ActivityController<FileForwardActivity> closed = forwardScreen();
        closed.get().onBackPressed();
        closed.pause().stop().destroy();

        forward(collection, row(list, "route.pdf"));
        FileForwardActivity forward = forwardScreen().get();
        // Taken right after setup, the latest dialog is the download progress. The screen has to
        // hide it before picking a friend.
        Dialog downloading = ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.await(() -> !downloading.isShowing())); // the file is downloaded first
        // forwardTo's result is asserted, so the friend must be found by nickname on the forward
        // screen.
        assertTrue(AppHarness.forwardTo(forward, friend.getUserRole().getUserNickname()));

        Intent chat = new Intent(app, ConversationActivity.class).putExtra("title", "friend")
                .putExtra("targetId", friend.getUserRole().getId())
                .putExtra("type", Conversation.ConversationType.PRIVATE.getValue());
        // The friend's chat is opened from the sender's side, and the file name has to show there.
        View target = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get().getWindow().getDecorView();
        assertTrue(AppHarness.await(() -> AppHarness.text(target).contains("route.pdf")));
    }

    @Test
    public void aFileCollectedFromAUserNamed100PercentShowsItsSender() throws Exception {
        AppHarness.startServer();
        Application app = RuntimeEnvironment.getApplication();
        UserModel receiver = AppHarness.register("13800002972", "secret2972");
        UserModel sender = AppHarness.register("13800002971", "secret2971");
        AppHarness.logIn("13800002971", "secret2971");
        // The sender's name is set to "100%", so a literal percent sign has to pass through to the
        // collection row.
        AppHarness.result(new UserPresenter(app).addExtraInfo("100%", "13800002971@mail.test", "", ""));
        App.getInstance().connect();
        File pdf = new File(app.getCacheDir(), "checklist.pdf");
        Files.write(pdf.toPath(), "检查单".getBytes("UTF-8"));
        // Sent through the RongIM instance connected just above, with no callbacks attached.
        RongIM.getInstance().sendMediaMessage(Message.obtain(receiver.getUserRole().getId(), Conversation.ConversationType.PRIVATE,
                FileMessage.obtain(Uri.fromFile(pdf))), null, null, (IRongCallback.ISendMediaMessageCallback) null);

        AppHarness.logIn("13800002972", "secret2972");
        // Connecting again after switching users gives the receiver its own session before the
        // chat is opened.
        App.getInstance().connect();
        Intent chat = new Intent(app, ConversationActivity.class).putExtra("title", "100%").putExtra("targetId", sender.getUserRole().getId())
                .putExtra("type", Conversation.ConversationType.PRIVATE.getValue());
        AppHarness.longPressAndPick(Robolectric.buildActivity(ConversationActivity.class, chat).setup().get().getWindow().getDecorView(),
                "checklist.pdf", "收藏");
        Activity confirm = AppHarness.nextScreen(); // 我的收藏, where the item is saved
        // The row's text has to contain 来自100% followed by a space, so the percent sign shows as
        // typed.
        assertTrue(AppHarness.text(row(confirm.findViewById(R.id.recycler_view), "checklist.pdf")).contains("来自100% "));
    }
}
