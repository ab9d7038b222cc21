/*
 * Test helpers that place pictures where the app's album picker finds them and then drive that
 * picker. save writes a PNG into the public Pictures folder. pick takes the picker activity the
 * caller started, taps the grid items whose file names match and then the button, and passes the
 * picker's result back to the caller. scan chains these steps, starting from the scan screen.
 */
package com.veldezo.aviation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.veldezo.aviation.ui.activity.ScanItActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/** For the tests: pictures put in the device's Pictures folder, and picks made in the picker screen the app opens. */
final class Album {

    private Album() {
    }

    /** Saves the bitmap as a PNG in the shared Pictures folder. */
    static File save(Bitmap picture, String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates the folder when it is missing and leaves an existing one as it is.
        dir.mkdirs();
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Saves the QR code that the screen shows (its img_qr_code) as a PNG in the shared Pictures folder. */
    static void saveQrCode(Activity screen, String name) throws IOException {
        // Expects img_qr_code to hold a BitmapDrawable; any other drawable makes the cast throw.
        save(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.img_qr_code)).getDrawable()).getBitmap(), name);
    }

    /** Opens 扫一扫, picks this picture from the album there, and returns the screen that the scan opens. */
    static Activity scan(String name) throws Exception {
        Activity scan = Robolectric.buildActivity(ScanItActivity.class).setup().get();
        // tv_right starts the album picker, which pick then takes from the queue of started
        // activities.
        scan.findViewById(R.id.tv_right).performClick();
        pick(scan, name);
        return AppHarness.nextScreen();
    }

    /** In the picker that the caller opened last, taps the files of these names and 完成, and hands the pick back to
     * the caller as Android would. */
    static void pick(Activity caller, String... names) throws Exception {
        Activity picker = AppHarness.nextScreen();
        View screen = picker.getWindow().getDecorView();
        GridView grid = ChatTest.find(screen, GridView.class, null);
        for (String name : names) {
            // Every grid item is checked against each name by file name, so all items with that
            // name are tapped.
            for (int i = 0; i < grid.getCount(); i++) {
                if (((File) grid.getItemAtPosition(i)).getName().equals(name)) grid.performItemClick(null, i, i);
            }
        }
        // The first Button found in the picker's view tree is taken as the confirm button.
        ChatTest.find(screen, Button.class, null).performClick();
        // Delivers the picker's result code and data to the caller as an activity result, matched
        // through the intent that started the picker.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
