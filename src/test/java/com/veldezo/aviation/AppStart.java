/*
 * Prints the app's start-up screen by screen. The loop prints each screen, presses btn_skip when
 * the screen has one, and follows to the activity that screen started. It stops after five
 * screens, or earlier when nextScreen finds no new activity within await's limit.
 */
package com.veldezo.aviation;

import android.app.Activity;

import com.veldezo.aviation.ui.activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): with the server stand-in running, launches the app as Android would, from the launcher
 * activity of its manifest, follows each screen it opens and prints what each one shows. On a first run that is the
 * splash, the welcome guide and, once the guide is skipped, the login screen.
 * Run with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHarness.startServer();
        Activity screen = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The cap of five makes the walk end even if each screen keeps starting another.
        for (int i = 0; i < 5 && screen != null; i++) {
            show(screen);
            if (screen.findViewById(R.id.btn_skip) != null) {
                screen.findViewById(R.id.btn_skip).performClick();
            }
            screen = AppHarness.nextScreen();
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        System.out.println(AppHarness.text(screen.getWindow().getDecorView()));
    }
}
