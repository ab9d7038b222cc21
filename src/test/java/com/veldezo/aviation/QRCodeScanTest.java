/*
 * Checks that a user's QR code leads back to that user. The first user opens their QR screen and
 * saves the code as a picture. The second user then logs in and scans that picture from the album,
 * and the screen that opens must be a card carrying the first user's role id.
 */
package com.veldezo.aviation;

import android.app.Activity;

import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.ui.activity.QRCodeActivity;
import com.veldezo.aviation.ui.activity.UserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A user's QR code, saved as a picture and picked from the album in 扫一扫, opens that user's card. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeScanTest {

    @Test
    public void aSavedQRCodePickedFromTheAlbumOpensItsUsersCard() throws Exception {
        AppHarness.startServer();
        UserModel owner = AppHarness.register("13800001611", "secret1611");
        AppHarness.register("13800001612", "secret1612");
        AppHarness.logIn("13800001611", "secret1611");
        Activity code = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        // Saved while the owner is the logged-in user.
        Album.saveQrCode(code, "qr.png");

        AppHarness.logIn("13800001612", "secret1612");
        Activity card = Album.scan("qr.png");

        assertTrue(card instanceof UserDetailActivity);
        // The card is keyed by the owner's role id, not by their user id.
        assertEquals(owner.getUserRole().getId(), card.getIntent().getStringExtra("KEY_ROLE_ID"));
    }
}
