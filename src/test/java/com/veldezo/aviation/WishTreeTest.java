/*
 * Exercises TreePresenter directly against the harness's server, with no screen involved. It
 * registers and logs in a user, posts a wish, and then searches the tree cards fetched for that
 * same user's id and role id for the wish's text.
 */
package com.veldezo.aviation;

import android.content.Context;

import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.presenter.TreePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertTrue;

/** A wish made on the wish screen, among the cards the wishing tree shows (as WishingTreeFragment asks for them). */
@RunWith(RobolectricTestRunner.class)
public class WishTreeTest {

    @Test
    public void aWishMadeShowsAmongTheTreesCards() throws Exception {
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        AppHarness.register("13800000221", "secret221");
        UserModel me = AppHarness.logIn("13800000221", "secret221");

        AppHarness.result(new TreePresenter(app).wish("", "愿明天晴天试飞", new ArrayList<>(), 0, new ArrayList<>()));

        // The match is on card content alone, so any card with the same text passes.
        assertTrue(AppHarness.result(new TreePresenter(app).getTreeCards(me.getId(), me.getUserRole().getId())).getCards().stream()
                .anyMatch(card -> "愿明天晴天试飞".equals(card.getContent())));
    }
}
