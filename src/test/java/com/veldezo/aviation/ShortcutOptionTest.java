/*
 * Checks the shortcut options screen on a small phone. With one option turned off, the screen is
 * scrolled to its end to show that the 更多选项 control can be reached, and then the off-list. Turning
 * the off option back on must move it from the off-list to the on-list. scrollDown, find and
 * onScreen scroll the screen's NestedScrollView and decide whether a view lies fully inside the
 * window.
 */
package com.veldezo.aviation;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.ui.activity.ShortcutOptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shortcut options screen on a 360x640 dp phone: 更多选项 and the turned-off options are reached by scrolling. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShortcutOptionTest {

    /** Every turned-on option shows, and a turned-off one under 更多选项 below them is turned back on there. */
    @Test
    public void aTurnedOffOptionIsTurnedBackOnBelowTheOnes() throws Exception {
        AppHarness.startServer();
        Application app = RuntimeEnvironment.getApplication();
        AppHarness.register("13800006901", "secret6901");
        AppHarness.logIn("13800006901", "secret6901");
        AppHarness.result(new UserPresenter(app).upDateConfigShortCut("8", "off")); // SOS; ten stay on

        // The options screen is started from a plain activity, and the screen it opens is taken
        // from the harness.
        ShortcutOptionActivity.start(Robolectric.buildActivity(Activity.class).setup().get()); // from some screen
        Activity options = AppHarness.nextScreen();
        RecyclerView on = options.findViewById(R.id.rly_option_on);
        RecyclerView off = options.findViewById(R.id.rly_option_list);
        // The on-list gets rows only once its adapter is set, so both conditions are awaited
        // before rows are counted.
        assertTrue(AppHarness.await(() -> on.getAdapter() != null && on.getChildCount() > 0));
        View control = options.findViewById(R.id.img_telescopic_control);
        scrollDown(options);
        // The control must be fully visible inside the window after scrolling; otherwise a finger
        // could not reach it at this screen size.
        assertTrue("更多选项 out of reach", onScreen(options, control));
        // getChildCount counts laid-out rows, not adapter items, so ten means every on-option got
        // a row.
        assertEquals("an on-option left out", 10, on.getChildCount());

        control.performClick();
        // Opening 更多选项 lays out the off-list, which holds the one option turned off above.
        assertTrue(AppHarness.await(() -> off.getChildCount() == 1));
        scrollDown(options);
        View sos = off.getChildAt(0);
        // The row's texts as the helper joins them: the option's name and its OFF state.
        assertEquals("SOS | OFF |", AppHarness.text(sos));
        View toggle = sos.findViewById(R.id.tb_status);
        assertTrue("the off-list out of reach", onScreen(options, toggle));
        toggle.performClick();
        // Item counts are compared because they follow the lists' data whether or not the rows
        // have been laid out again: eleven on and none off.
        assertTrue(AppHarness.await(() -> on.getAdapter().getItemCount() == 11
                && off.getAdapter().getItemCount() == 0));
    }

    /** Scrolls the screen's scrolling part, if it has one, to its end, as a swipe up would, and lets it lay out. */
    private static void scrollDown(Activity screen) throws InterruptedException {
        NestedScrollView scroll = find(screen.getWindow().getDecorView());
        // Waiting for layout first makes the child's height final before it is used as the scroll
        // target.
        AppHarness.await(() -> !screen.getWindow().getDecorView().isLayoutRequested());
        if (scroll != null) {
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight()); // kept within the content's end
        }
        // The second wait lets the scroll's own layout pass run before any positions are read.
        AppHarness.await(() -> !screen.getWindow().getDecorView().isLayoutRequested());
    }

    /** The first scrolling part in the view's tree, or null. */
    private static NestedScrollView find(View view) {
        // Depth-first; the first NestedScrollView found is the one returned.
        if (view instanceof NestedScrollView) {
            return (NestedScrollView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NestedScrollView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether all of the view shows within the screen's window, where a finger can reach it. */
    private static boolean onScreen(Activity screen, View view) {
        Rect shown = new Rect();
        // getGlobalVisibleRect is false when nothing shows, and equal heights mean no part is
        // clipped; for example, a 48 px view clipped to 20 px gives 20 ≠ 48 and fails. The
        // zero-height check keeps an empty view from passing, and the bottom check keeps the view
        // above the window's lower edge.
        return view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight() && view.getHeight() > 0
                && shown.bottom <= screen.getWindow().getDecorView().getHeight();
    }
}
