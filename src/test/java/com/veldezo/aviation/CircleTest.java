/*
 * Exercises the friends'-circle presenters directly, without screens. The author adds the reader
 * as a friend and posts. The reader then logs in, finds that post in its circle list by content,
 * replies to it, and reloads the post's detail. The detail has to show exactly one reply, with the
 * reader's content and role id.
 */
package com.veldezo.aviation;

import android.content.Context;

import com.veldezo.aviation.model.CircleModel;
import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.presenter.CirclePresenter;
import com.veldezo.aviation.presenter.FriendPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A friend's post in the friends' circle, and a comment on it as the detail screen sends and shows it. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    @Test
    public void aFriendsPostShowsInTheCircleAndACommentShowsUnderIt() throws Exception {
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        UserModel reader = AppHarness.register("13800000122", "secret122");
        AppHarness.register("13800000121", "secret121");
        AppHarness.logIn("13800000121", "secret121");
        // The friendship exists before the post, so the post can reach the reader's circle list.
        AppHarness.result(new FriendPresenter(app).addWithoutVerify(reader.getId(), reader.getUserRole().getId()));
        // The post has only text: an empty picture list and zero/null for the remaining arguments.
        AppHarness.result(new CirclePresenter(app).addCircle("今天试飞成功", new ArrayList<>(), 0, null, 0.0, 0.0));

        UserModel me = AppHarness.logIn("13800000122", "secret122");
        CirclePresenter circle = new CirclePresenter(app);
        // The post is picked by its content rather than by position, so other posts in the list do
        // not matter.
        CircleModel post = AppHarness.result(circle.getCircleList(true, me.getId(), me.getUserRole().getId())).data.stream()
                .filter(c -> "今天试飞成功".equals(c.getContent())).findFirst().orElse(null);
        assertTrue(post != null);

        // The reply is addressed using the post's own author fields: user id, role id and
        // nickname.
        AppHarness.result(circle.addCircleReply(post.getId(), post.getUserId(), post.getRoleId(), post.getNickname(), "恭喜"));
        CircleModel detail = AppHarness.result(circle.getCircleDetail(post.getId()));

        // A fresh post with one reply, so the count has to be exactly 1.
        assertEquals(1, detail.getReplyCount());
        // The reply has to carry the reader's role id, which shows it was recorded under the
        // replying user.
        assertTrue(detail.getReplies().stream().anyMatch(c -> "恭喜".equals(c.getContent())
                && me.getUserRole().getId().equals(c.getRoleId())));
    }
}
