/*
 * Runs the new-user profile flow end to end. A blue 64x64 picture is put in the album, a code is
 * sent, and the number is registered with the code the server issued. The profile screen is then
 * filled in, the picture picked, the upload awaited and the form submitted. The main screen must
 * follow, and a fresh login must return an identify image stored on the server.
 */
package com.veldezo.aviation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.veldezo.aviation.presenter.SmsPresenter;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.ui.activity.MainActivity;
import com.veldezo.aviation.ui.activity.PerfectInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** A new user picks a picture from the album for the profile: the picker returns it, it is uploaded and kept. */
@RunWith(RobolectricTestRunner.class)
public class PicturePickerTest {

    @Test
    public void aNewUserCompletesTheProfileWithAPictureFromTheAlbum() throws Exception {
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        Bitmap face = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.BLUE);
        // The album holds this one picture under face.png, the name that the pick below asks for.
        Album.save(face, "face.png");
        AppHarness.result(new SmsPresenter(app).send("13800001601"));
        // The code comes from the server for this number, so registration runs without reading an
        // SMS.
        AppHarness.result(new UserPresenter(app).register("13800001601", "secret1601", AppHarness.server.codeFor("13800001601")));

        Activity profile = Robolectric.buildActivity(PerfectInformationActivity.class).setup().get();
        ((EditText) profile.findViewById(R.id.edit_name)).setText("飞行员");
        ((EditText) profile.findViewById(R.id.edit_email)).setText("pilot1601@mail.test");
        ((EditText) profile.findViewById(R.id.edit_user_identify_info)).setText("安全第一");
        // The id-card picture opens the picker, and Album.pick then answers it with face.png.
        profile.findViewById(R.id.iv_id_card).performClick();
        Album.pick(profile, "face.png");
        // Waits for the progress bar to hide, which marks the end of the upload; the wait's result
        // is not checked here, and the asserts below catch an upload that did not land.
        AppHarness.await(() -> profile.findViewById(R.id.progressbar).getVisibility() != View.VISIBLE);
        profile.findViewById(R.id.btn_submit).performClick();

        assertTrue(AppHarness.nextScreen() instanceof MainActivity);
        // The image URL must start with the server's /files/ path, so it is the uploaded copy and
        // not a local file path.
        assertTrue(AppHarness.logIn("13800001601", "secret1601").getUserIdentifyImg().startsWith(AppHarness.server.url() + "/files/"));
    }
}
