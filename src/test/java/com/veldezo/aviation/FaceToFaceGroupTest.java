/*
 * Creates a face-to-face group from the main screen's shortcut. The test fills the four one-digit
 * fields and taps the toolbar's 确定 button. It then collects every screen the app starts until a
 * ConversationActivity shows up, and checks the success toast.
 */
package com.veldezo.aviation;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.veldezo.aviation.ui.activity.ConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 面对面建群 from the main screen's shortcuts: four digits typed, the one button, the toolbar's 确定, makes the group and opens its chat. */
@RunWith(RobolectricTestRunner.class)
public class FaceToFaceGroupTest {

    @Test
    public void fourDigitsAndTheToolbarButtonMakeTheGroupAndOpenItsChat() throws Exception {
        AppHarness.startServer();
        // The password given here is the same one used to log in on the next line.
        AppHarness.register("13800001711", "secret1611");
        AppHarness.logIn("13800001711", "secret1611");
        Activity entry = AppHarness.shortcut(2);
        // The same digit goes into each of the four fields, so the code entered is 7777.
        for (int id : new int[]{R.id.ed_digital_one, R.id.ed_digital_two, R.id.ed_digital_three, R.id.ed_digital_four}) {
            ((EditText) entry.findViewById(id)).setText("7");
        }

        String shown = AppHarness.text(entry.getWindow().getDecorView());
        assertTrue(shown.contains("确定"));
        // The screen may show only one confirming action, the toolbar's.
        assertFalse(shown.contains("创建")); // no second button that nothing handles

        entry.findViewById(R.id.tv_toolbar_right).performClick();

        // The screens the app starts after the tap, the permission screen among them, until the chat
        List<String> started = new ArrayList<>();
        // The list grows across polls because each started intent can be read only once. Screens
        // started before the chat, such as a permission screen, are kept but only the chat is
        // checked.
        assertTrue(AppHarness.await(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(next.getComponent().getClassName());
            }
            return started.contains(ConversationActivity.class.getName());
        }));
        // Read after the chat has started, so the latest toast is the one shown on creating the
        // group.
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }
}
