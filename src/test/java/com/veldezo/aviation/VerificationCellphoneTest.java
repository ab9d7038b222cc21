/*
 * Walks the first step of changing the phone number. With the account logged in, the verification
 * screen in mode 1 sends a code to the account's phone. The code the server issued for that number
 * is typed in, and the next step must open the new-number screen.
 */
package com.veldezo.aviation;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.veldezo.aviation.ui.activity.ModifyPhoneNumberActivity;
import com.veldezo.aviation.ui.activity.VerificationCellphoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing the phone number starts with a code sent to the account's phone, checked before the new number is asked. */
@RunWith(RobolectricTestRunner.class)
public class VerificationCellphoneTest {

    @Test
    public void theCodeSentToTheAccountPhoneOpensTheNewNumberScreen() throws Exception {
        AppHarness.startServer();
        AppHarness.register("13800000201", "secret201");
        AppHarness.logIn("13800000201", "secret201");
        // Mode 1 is passed as the screen's type extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationCellphoneActivity.class).putExtra("type", 1);
        Activity screen = Robolectric.buildActivity(VerificationCellphoneActivity.class, intent).setup().get();

        screen.findViewById(R.id.btn_get_code).performClick();
        // The success toast confirms the code went out before it is read from the server.
        assertTrue(AppHarness.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast())));
        // Runs the main looper's pending work after the send, so the screen has settled before the
        // code is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.edit_code)).setText(AppHarness.server.codeFor("13800000201"));
        // The code typed just above is the one the server issued for the account's own number,
        // where the send went.
        screen.findViewById(R.id.btn_next_step).performClick();

        assertTrue(AppHarness.nextScreen() instanceof ModifyPhoneNumberActivity);
    }
}
