/*
 * Checks the group QR code both ways: shared from the group's details into a private chat, and
 * saved then scanned by a member. In the sharing test the friend is first sent a text so a private
 * conversation with them exists, then 分享 opens SelectConversationActivity and the friend's entry
 * is clicked. The image message in the chat history is then decoded from its local file with ZXing
 * and must hold a JSON payload containing the group id. The scanning test saves the code with
 * Album, logs in as the member and expects the scan to open the group's ConversationActivity.
 */
package com.veldezo.aviation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.veldezo.aviation.model.GroupInfoModel;
import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.presenter.FriendPresenter;
import com.veldezo.aviation.ui.activity.ConversationActivity;
import com.veldezo.aviation.ui.activity.GroupDetailActivity;
import com.veldezo.aviation.ui.activity.MainActivity;
import com.veldezo.aviation.ui.activity.SelectConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group's QR code shared (分享) from the group's details into a chat: the image sent holds the group's id. */
@RunWith(RobolectricTestRunner.class)
public class GroupQrShareTest {

    private static String decode(String path) throws Exception {
        // ImageIO reads the saved image file, and getRGB packs its pixels row by row as ints, with
        // the width as the stride.
        BufferedImage image = ImageIO.read(new File(path));
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        // RGBLuminanceSource turns the ARGB ints into luminance, and HybridBinarizer reduces that
        // to black and white for QRCodeReader, which throws if it finds no code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
    }

    @Test
    public void theSharedQrCodeCarriesTheGroupsId() throws Exception {
        AppHarness.startServer();
        Application app = RuntimeEnvironment.getApplication();
        UserModel friend = AppHarness.register("13800001402", "secret1402");
        AppHarness.register("13800001401", "secret1401");
        UserModel me = AppHarness.logIn("13800001401", "secret1401");
        AppHarness.result(new FriendPresenter(app).addWithoutVerify(friend.getId(), friend.getUserRole().getId()));
        GroupInfoModel group = AppHarness.group(me, friend, "航模群");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The storage permissions are granted by their string names before the main screen starts.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        Robolectric.buildActivity(MainActivity.class).setup(); // the app's start makes its image folder and connects the IM
        String friendRole = friend.getUserRole().getId();
        // The text message gives a private conversation with the friend, whose nickname the share
        // screen is then awaited to list.
        RongIM.getInstance().sendMessage(Message.obtain(friendRole, Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("你好")), null, null, null);

        Activity details = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent(app, GroupDetailActivity.class).putExtra("groupId", group.getId())).setup().get();
        details.findViewById(R.id.btn_share).performClick();
        Activity share = AppHarness.nextScreen();
        assertTrue(share instanceof SelectConversationActivity);
        String name = friend.getUserRole().getUserNickname();
        View screen = share.getWindow().getDecorView();
        assertTrue(AppHarness.await(() -> AppHarness.shown(screen, name) != null));
        View item = AppHarness.shown(screen, name);
        // The nickname is a text view; the loop climbs to the first ancestor with a click
        // listener, the conversation entry itself.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        // The share screen finishing shows that the image has been sent.
        assertTrue(AppHarness.await(share::isFinishing));

        List<Message> sent = AppHarness.history(friendRole);
        // Only the first image message in the friend's history is decoded; the text sent earlier
        // is skipped.
        ImageMessage qr = (ImageMessage) sent.stream().filter(m -> m.getContent() instanceof ImageMessage)
                .findFirst().get().getContent();
        // The expected payload is built with the group's own id, so the decoded text must match it
        // exactly.
        assertEquals("{\"type\":\"2\",\"id\":\"" + group.getId() + "\"}", decode(qr.getLocalUri().getPath()));
    }

    @Test
    public void aMemberScanningTheGroupsSavedQrCodeOpensTheGroupsChat() throws Exception {
        AppHarness.startServer();
        UserModel member = AppHarness.register("13800001422", "secret1422");
        AppHarness.register("13800001421", "secret1421");
        UserModel owner = AppHarness.logIn("13800001421", "secret1421");
        GroupInfoModel group = AppHarness.group(owner, member, "滑翔群");
        Activity details = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("groupId", group.getId()))
                .setup().get();
        // The code is saved from the detail screen under the name group.png, which the scan reads
        // back later.
        Album.saveQrCode(details, "group.png");

        // Logging in as the member means the scan runs as someone other than the one who saved the
        // code.
        AppHarness.logIn("13800001422", "secret1422");
        Activity chat = Album.scan("group.png");

        assertTrue(chat instanceof ConversationActivity);
        assertEquals(group.getId(), chat.getIntent().getStringExtra("targetId"));
        // Both the target id and the GROUP type extra must be right for the chat to be the group's
        // and not a private one.
        assertEquals(Conversation.ConversationType.GROUP.getValue(), chat.getIntent().getIntExtra("type", -1));
    }
}
