/*
 * Checks that the job evaluation QR code saved to the album can be picked from the album on the
 * scan screen and read there. External storage is mounted and the storage permissions are granted
 * first, so the save can write the image and the picker can list it. The scan screen starts the
 * picker, the test selects the saved .jpg and confirms it, and the picker's result is handed back
 * to the scan screen by hand. The final toast proves the picked image was read as an evaluation
 * code.
 */
package com.veldezo.aviation;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.widget.Button;
import android.widget.GridView;

import com.veldezo.aviation.ui.activity.JobEvaluationActivity;
import com.veldezo.aviation.ui.activity.ScanItActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The job evaluation QR code saved (保存) to the album is in the album picker, and 扫一扫 reads it from there. */
@RunWith(RobolectricTestRunner.class)
public class JobEvaluationQrSaveTest {

    @Test
    public void theSavedQrCodeIsPickedFromTheAlbumToScan() throws Exception {
        AppHarness.startServer();
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppHarness.register("13800002920", "secret2920");
        AppHarness.logIn("13800002920", "secret2920");
        Activity evaluation = Robolectric.buildActivity(JobEvaluationActivity.class).setup().get();
        evaluation.findViewById(R.id.img_save_qr_code).performClick();
        // The save ends after the click returns, so the success toast is awaited rather than read
        // at once.
        assertTrue(AppHarness.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));

        Activity scan = Robolectric.buildActivity(ScanItActivity.class).setup().get();
        scan.findViewById(R.id.tv_right).performClick();
        Activity picker = AppHarness.nextScreen();
        GridView album = ChatTest.find(picker.getWindow().getDecorView(), GridView.class, null);
        int saved = -1;
        // Any .jpg counts as the saved code, and the loop keeps the last one it finds; -1 remains
        // only if the album has none.
        for (int i = 0; i < album.getCount(); i++) {
            if (((File) album.getItemAtPosition(i)).getName().endsWith(".jpg")) saved = i;
        }
        assertTrue("the saved QR code is in the album", saved >= 0);
        album.performItemClick(null, saved, saved);
        ChatTest.find(picker.getWindow().getDecorView(), Button.class, null).performClick();
        // Robolectric does not pass a finished activity's result back by itself, so the picker's
        // result code and intent are delivered to the scan screen here.
        shadowOf(scan).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // This refusal is only reached once the picked image has been read as a job evaluation
        // code; the account is not company-certified, so evaluation is refused.
        assertTrue(AppHarness.await(() -> "您不是企业认证用户，无法进行工作评价".equals(ShadowToast.getTextOfLatestToast())));
    }
}
