/*
 * Follows one story through real screens under Robolectric, switching users by logging in again
 * between stages. The wisher adds the friend without verification and writes a wish through the
 * guide and editor screens. The friend then replies to it from the tree's circle list. Finally the
 * wisher sees the reply, collects it from the fertiliser row and follows the unread count into the
 * message list. Each check polls through AppHarness.await rather than reading a view once.
 */
package com.veldezo.aviation;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.presenter.FriendPresenter;
import com.veldezo.aviation.ui.activity.WishCircleAllMsgActivity;
import com.veldezo.aviation.ui.activity.WishingTreeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/**
 * A new user's first wish on the wishing tree, a friend's reply to it in the wish circle, the reply picked up as
 * experience, and the unread count opening the messages.
 */
@RunWith(RobolectricTestRunner.class)
public class WishingTreeTest {

    /**
     * findViewHolderForAdapterPosition gives null until that row has been laid out, so this waits
     * for a holder to exist before fetching it again; a single call could fail before the list
     * fills.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) throws InterruptedException {
        AppHarness.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aFirstWishGetsAFriendsReplyWhichBecomesExperience() throws Exception {
        AppHarness.startServer();
        // The friend registers first so that its user id and role id are at hand for the wisher's
        // friend request.
        UserModel friend = AppHarness.register("13800001312", "secret1312");
        AppHarness.register("13800001311", "secret1311");
        AppHarness.logIn("13800001311", "secret1311");
        // This runs as the wisher, since theirs is the latest login; addWithoutVerify takes the
        // friend's user id and then role id.
        AppHarness.result(new FriendPresenter(RuntimeEnvironment.getApplication())
                .addWithoutVerify(friend.getId(), friend.getUserRole().getId()));

        // The screen that shortcut 7 opens is expected to hold the guide pager.
        Activity guide = AppHarness.shortcut(7);
        ViewPager pages = guide.findViewById(R.id.vp_guide);
        // The start button sits on the pager's first page, child 0.
        pages.getChildAt(0).findViewById(R.id.iv_start).performClick();
        Activity tree = AppHarness.nextScreen();
        // The first card's label turning visible is taken as the tree having loaded before that
        // card is tapped.
        assertTrue(AppHarness.await(() -> tree.findViewById(R.id.tv_one_brand).getVisibility() == View.VISIBLE));
        tree.findViewById(R.id.rl_wishing_card_one).performClick();
        Activity editor = AppHarness.nextScreen();
        ((EditText) editor.findViewById(R.id.ed_desire_editor_detail)).setText("愿明天晴天试飞");
        editor.findViewById(R.id.tv_toolbar_right).performClick();
        // The editor finishing after the toolbar action is the sign that the wish was sent.
        assertTrue(AppHarness.await(editor::isFinishing));

        // The login decides who the next screens act for, so the tree screen is built fresh after
        // it.
        AppHarness.logIn("13800001312", "secret1312");
        Activity friends = Robolectric.buildActivity(WishingTreeActivity.class).setup().get();
        // The wish must show in row 0 of the friend's circle list.
        View wish = row(friends.findViewById(R.id.recycler_view_circle), 0).itemView;
        assertTrue(AppHarness.text(wish).contains("愿明天晴天试飞"));
        wish.findViewById(R.id.img_comment_msg).performClick();
        ((EditText) friends.findViewById(R.id.edit_comment)).setText("一定晴天");
        friends.findViewById(R.id.btn_submit).performClick();
        // The reply box hiding again is the sign that the comment was posted.
        assertTrue(AppHarness.await(() -> friends.findViewById(R.id.layout_reply).getVisibility() == View.GONE));

        // Back as the wisher, a new tree screen is built so that it loads the friend's reply.
        AppHarness.logIn("13800001311", "secret1311");
        Activity mine = Robolectric.buildActivity(WishingTreeActivity.class).setup().get();
        View screen = mine.getWindow().getDecorView();
        assertTrue(AppHarness.await(() -> AppHarness.text(screen).contains("一定晴天")));
        LinearLayout fertiliser = mine.findViewById(R.id.ll_fertiliser);
        // Exactly one child is expected in the fertiliser row: the reply waiting to be collected.
        assertTrue(AppHarness.await(() -> fertiliser.getChildCount() == 1));
        fertiliser.getChildAt(0).performClick();
        // Collecting it must bring the text 1/1000 onto the screen.
        assertTrue(AppHarness.await(() -> AppHarness.text(screen).contains("1/1000")));
        // The unread count must open the message list, and the reply must appear there.
        mine.findViewById(R.id.tv_not_read).performClick();
        Activity messages = AppHarness.nextScreen();
        assertTrue(messages instanceof WishCircleAllMsgActivity);
        assertTrue(AppHarness.await(() -> AppHarness.text(messages.getWindow().getDecorView()).contains("一定晴天")));
    }
}
