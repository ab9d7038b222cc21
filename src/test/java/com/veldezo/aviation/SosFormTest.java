/*
 * Two checks on the SOS forms. The first opens the add-SOS form in SOS mode, notes the latest
 * dialog, submits the untouched form and expects the title prompt toast with no new dialog. The
 * second opens the preset form from the my-SOS list and types a space after a first digit in the
 * lost-phone field, expecting the space to be gone once the main looper has run.
 */
package com.veldezo.aviation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.ui.activity.AddSosActivity;
import com.veldezo.aviation.ui.activity.MySosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The SOS form's submit (提交) refuses an empty form before its confirm dialog. */
@RunWith(RobolectricTestRunner.class)
public class SosFormTest {

    @Test
    public void anEmptyFormIsRefusedWithoutTheConfirmDialog() throws Exception {
        AppHarness.startServer();
        AppHarness.register("13800001411", "secret1411");
        AppHarness.logIn("13800001411", "secret1411");
        Activity sos = Robolectric.buildActivity(AddSosActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddSosActivity.class).putExtra("KEY_TYPE", AddSosActivity.TYPE_SOS)).setup().get();
        // Waits until loading ends, so the form is as complete as it will get before the submit.
        AppHarness.await(() -> !sos.findViewById(R.id.progressbar).isShown());
        // Whatever dialog is latest now, possibly one shown on open, is the baseline, so
        // assertSame below means the submit showed no new one.
        Dialog notice = ShadowDialog.getLatestDialog();

        sos.findViewById(R.id.tv_toolbar_right).performClick();

        // The title is checked first, so an empty form answers with the title prompt.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertSame(notice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSpaceTypedAfterTheFirstDigitOfThePresetPhoneIsDropped() throws Exception {
        AppHarness.startServer();
        AppHarness.register("13800001451", "secret1451");
        UserModel me = AppHarness.logIn("13800001451", "secret1451");
        // The list screen is given both the user id and the role id of the logged-in user.
        Activity mySos = Robolectric.buildActivity(MySosActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MySosActivity.class).putExtra("userId", me.getId()).putExtra("roleId", me.getUserRole().getId()))
                .setup().get();
        mySos.findViewById(R.id.tv_toolbar_right).performClick();
        Activity preset = AppHarness.nextScreen();
        AppHarness.await(() -> !preset.findViewById(R.id.progressbar).isShown());
        EditText phone = preset.findViewById(R.id.edit_lose_mobile);

        phone.setText("1");
        // Appending edits the text in place, as typing would, so any text watcher on the field
        // sees the change.
        phone.getText().append(" ");
        // Runs the work posted to the main thread, so anything the field posts after the edit is
        // done before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1", phone.getText().toString());
    }
}
