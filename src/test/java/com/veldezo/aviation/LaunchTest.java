/*
 * Covers the three routes out of LaunchActivity: the welcome guide on a first run, the login
 * screen when no one is logged in, and MainActivity when a user is already logged in. setUp starts
 * the server and makes a UserStore on the Robolectric application before each test. launch()
 * builds LaunchActivity through its whole lifecycle and returns whatever screen it starts. Each
 * test first sets the first-run flag and the login state, and these decide which screen launch()
 * returns.
 */
package com.veldezo.aviation;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.activity.LaunchActivity;
import com.veldezo.aviation.ui.activity.LoginPasswordActivity;
import com.veldezo.aviation.ui.activity.MainActivity;
import com.veldezo.aviation.ui.activity.WelcomeGuideActivity;
import com.veldezo.aviation.ui.fragment.KLHomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The three ways the app starts, from its launcher activity, with the server stand-in behind it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Recreated in setUp for every test; it is used to read and set the first-installation flag.
     */
    private UserStore mUserStore;

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        mUserStore = new UserStore(RuntimeEnvironment.getApplication());
    }

    /**
     * setup() runs LaunchActivity through create, start and resume, and the activity that it
     * starts in turn is taken from AppHarness.nextScreen.
     */
    private static Activity launch() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        return AppHarness.nextScreen();
    }

    @Test
    public void firstRunShowsTheWelcomeGuideOnce() throws Exception {
        Activity guide = launch();

        assertTrue(guide instanceof WelcomeGuideActivity);
        // The guide's pager holds four pages.
        assertEquals(4, ((ViewPager) guide.findViewById(R.id.vp_guide)).getAdapter().getCount());
        // The guide itself records that the first run has happened; the other tests set this flag
        // themselves so that they get past the guide.
        assertTrue(mUserStore.getFirsInstallation());
    }

    @Test
    public void notLoggedInLoginRefusesAnEmptyAccountThenLogsARegisteredUserIn() throws Exception {
        mUserStore.saveFirsInstallation(true);
        AppHarness.register("13800000001", "secret01");
        Activity login = launch();
        assertTrue(login instanceof LoginPasswordActivity);

        // With the account field left empty, login is refused with a toast and no screen is
        // started.
        login.findViewById(R.id.btn_aviation_login).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        ((EditText) login.findViewById(R.id.edit_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edit_password)).setText("secret01");
        login.findViewById(R.id.btn_aviation_login).performClick();
        Activity main = AppHarness.nextScreen();

        assertTrue(main instanceof MainActivity);
        // MainActivity counts as fully opened only when the home fragment is among its fragments.
        assertTrue(((MainActivity) main).getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof KLHomeFragment));
    }

    @Test
    public void loggedInGoesStraightToMainWhichConnectsToTheIM() throws Exception {
        mUserStore.saveFirsInstallation(true);
        AppHarness.register("13800000002", "secret02");
        UserModel user = AppHarness.logIn("13800000002", "secret02");

        assertTrue(launch() instanceof MainActivity);
        // The await's result is ignored, and the next line's assertion is what fails if the IM
        // never connects; the IM's user id is the role id, not the user id.
        AppHarness.await(() -> user.getUserRole().getId().equals(RongIMClient.getInstance().getCurrentUserId()));
        assertEquals(user.getUserRole().getId(), RongIMClient.getInstance().getCurrentUserId());
    }
}
