/*
 * Checks a friends'-circle post limited to one picked friend, using the real editor, permission
 * and contact-picker screens. Three users are registered, and the poster adds the other two as
 * friends, so only the visibility choice separates them. The screens open one after another, and
 * each is taken with nextScreen. Results are handed back innermost first with back. After posting,
 * the test logs in as each friend in turn and reopens the circle to compare what shows.
 */
package com.veldezo.aviation;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.presenter.FriendPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A circle post made 部分可见 to one friend picked in the contact picker: that friend sees it, the other doesn't. */
@RunWith(RobolectricTestRunner.class)
public class CircleLimitedTest {

    /** The friends' circle screen of the logged-in user, once its list has loaded. */
    private static View circle() throws Exception {
        // Each call opens the shortcut again, so it shows the circle of whoever is logged in at
        // that moment.
        View screen = AppHarness.shortcut(8).findViewById(R.id.fl_container);
        // The await result is not asserted; if the list never shows, the later text checks are
        // what fail.
        AppHarness.await(() -> screen.findViewById(R.id.recycler_view).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** Hands the result that the screen set back to the screen that opened it, as Android would. */
    private static void back(Activity caller, Activity called) {
        // Uses the called screen's own intent, result code and result data, as Android would for
        // startActivityForResult.
        shadowOf(caller).receiveResult(called.getIntent(), shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
    }

    @Test
    public void aPostPartlyVisibleToOneFriendShowsInThatFriendsCircleOnly() throws Exception {
        AppHarness.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // The storage and coarse-location permissions are granted before any screen opens, so none
        // of them stops for a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserModel picked = AppHarness.register("13800003902", "secret3902");
        UserModel other = AppHarness.register("13800003903", "secret3903");
        AppHarness.register("13800003901", "secret3901");
        AppHarness.logIn("13800003901", "secret3901");
        // Both friends are added without verification. With no limit, both would see the post.
        AppHarness.result(new FriendPresenter(app).addWithoutVerify(picked.getId(), picked.getUserRole().getId()));
        AppHarness.result(new FriendPresenter(app).addWithoutVerify(other.getId(), other.getUserRole().getId()));

        circle().findViewById(R.id.img_toolbar_right).performClick();
        // The toolbar button on the circle screen opens the post editor, taken here as the next
        // started screen.
        Activity editor = AppHarness.nextScreen();
        ((EditText) editor.findViewById(R.id.edit_content)).setText("只给机长看的航线");
        editor.findViewById(R.id.layout_permission).performClick();
        Activity whoCanSee = AppHarness.nextScreen();
        // layout_part_can is the choice that leads on to the contact picker.
        whoCanSee.findViewById(R.id.layout_part_can).performClick();
        Activity contacts = AppHarness.nextScreen();
        RecyclerView list = contacts.findViewById(R.id.rly_call_history);
        assertTrue(AppHarness.await(() -> AppHarness.shown(list, "user13800003902") != null));
        // The click goes to the whole list item that holds the matching text, since the item, not
        // the inner text view, carries the row's click handling.
        list.findContainingItemView(AppHarness.shown(list, "user13800003902")).performClick();
        contacts.findViewById(R.id.tv_toolbar_right).performClick();
        // Order matters: the who-can-see screen needs the picked contact before it can return its
        // own result to the editor.
        back(whoCanSee, contacts);
        back(editor, whoCanSee);
        assertEquals("部分可见", ((TextView) editor.findViewById(R.id.tv_limited)).getText().toString());
        editor.findViewById(R.id.tv_toolbar_right).performClick();
        // Finishing the editor is taken as the sign that the post was published.
        assertTrue(AppHarness.await(editor::isFinishing));

        // The picked friend's circle may load before the post does, so its text is awaited.
        AppHarness.logIn("13800003902", "secret3902");
        View pickedCircle = circle();
        assertTrue(AppHarness.await(() -> AppHarness.text(pickedCircle).contains("只给机长看的航线")));
        AppHarness.logIn("13800003903", "secret3903");
        // Checked only once, after circle()'s own wait for the list, not polled.
        assertFalse(AppHarness.text(circle()).contains("只给机长看的航线"));
    }
}
