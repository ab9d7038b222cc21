/*
 * Drives the phone address book against the server that AppHarness starts. Each test registers and
 * logs in its own account, then opens the book through shortcut 5 on the main screen. The import
 * test registers its own contacts provider and drags one imported row onto the next with
 * synthesized touch events. The hand-added tests go through the add screen to the contact's
 * details and reuse AppHarness's note helpers. Each test uses its own mobile numbers because the
 * server stays up across tests.
 */
package com.veldezo.aviation;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.veldezo.aviation.ui.activity.ContactGroupActivity;
import com.veldezo.aviation.ui.activity.PhoneContactDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone address book: the device's contacts imported and two dragged together into a group; a contact added by
 * hand, and its note sections.
 */
@RunWith(RobolectricTestRunner.class)
public class CallHistoryTest {

    /** The device's contacts provider as the app reads it: two people with a phone number each. */
    private static class DeviceContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query, whatever its uri, projection or selection, returns the same two rows
            // with only the name and number columns.
            MatrixCursor phones = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
            phones.addRow(new Object[]{"张机长", "13900001322"});
            phones.addRow(new Object[]{"李机务", "13900001323"});
            return phones;
        }

        /**
         * getType and the write methods do nothing; only query answers.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private static void touch(View view, long down, int action, float y) {
        // Every event in a gesture shares one down time, x = 40 and meta state 0; only the action
        // and y change between events.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 40, y, 0));
    }

    @Test
    public void deviceContactsAreImportedAndOneDraggedOntoAnotherMakesAGroup() throws Exception {
        AppHarness.startServer();
        AppHarness.register("13800001321", "secret1321");
        AppHarness.logIn("13800001321", "secret1321");
        // Granted before the book opens, so the import's read of contacts is not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registers DeviceContacts under the contacts authority, so queries on contacts uris reach
        // it.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new DeviceContacts());

        Activity book = AppHarness.shortcut(5);
        book.findViewById(R.id.btn_import).performClick();
        assertTrue(AppHarness.await(() -> AppHarness.text(book.getWindow().getDecorView()).contains("张机长")
                && AppHarness.text(book.getWindow().getDecorView()).contains("李机务")));

        RecyclerView list = book.findViewById(R.id.recycler_view);
        // Rows 0 and 1 are the two imported contacts, in the order the list shows them.
        View first = list.findViewHolderForAdapterPosition(0).itemView, second = list.findViewHolderForAdapterPosition(1).itemView;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, first.getTop() + first.getHeight() / 2f);
        // The press is held for one second of looper time before any move, as a long press would
        // be.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Moves in 10 px steps from the first row's bottom to the second row's bottom: for 100 px
        // rows at 0 and 100, the moves are at y = 100, 110, …, 190.
        for (float y = first.getBottom(); y < second.getBottom(); y += 10) {
            touch(list, down, MotionEvent.ACTION_MOVE, y);
        }
        // The finger is released over the middle of the second row, where the drop lands.
        touch(list, down, MotionEvent.ACTION_UP, second.getTop() + second.getHeight() / 2f);
        // String.valueOf turns a missing toast into "null", so the check simply stays false until
        // the toast arrives.
        assertTrue(AppHarness.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("分为一组")));

        book.findViewById(R.id.img_toolbar_right).performClick();
        // btn_cut_mode sits in the toolbar popup and leads to the contact group screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_cut_mode).performClick();
        Activity groups = AppHarness.nextScreen();
        assertTrue(groups instanceof ContactGroupActivity);
        assertTrue(AppHarness.await(() -> AppHarness.text(groups.getWindow().getDecorView()).contains("联系人分组")));
    }

    /**
     * Logs that account in, opens the address book (shortcut 5) → 添加, enters 王签派 with that number and taps 下一步;
     * the contact's details, which the app opens next.
     */
    private static Activity addedByHand(String account, String mobile) throws Exception {
        AppHarness.startServer();
        // The password is secret plus the account from its eighth character on, so 13800001324
        // gets secret1324.
        AppHarness.register(account, "secret" + account.substring(7));
        AppHarness.logIn(account, "secret" + account.substring(7));
        // Granted before any screen opens, so the app's checks for these permissions pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity book = AppHarness.shortcut(5);
        book.findViewById(R.id.btn_add).performClick();
        Activity add = AppHarness.nextScreen();
        ((EditText) add.findViewById(R.id.edit_name)).setText("王签派");
        ((EditText) add.findViewById(R.id.edit_mobile)).setText(mobile);
        // tv_toolbar_right submits the form; the details screen it starts is then read from the
        // activity queue.
        add.findViewById(R.id.tv_toolbar_right).performClick();

        Activity details = AppHarness.nextScreen();
        assertTrue(details instanceof PhoneContactDetailsActivity);
        return details;
    }

    @Test
    public void aContactAddedByHandOpensOnItsDetailsWithTheDefaultNoteSection() throws Exception {
        Activity details = addedByHand("13800001324", "13900001324");
        assertTrue(AppHarness.await(() -> AppHarness.text(details.getWindow().getDecorView()).contains("标题")));
        // The latest toast must not be 操作失败; the check also passes when no toast was shown at all.
        assertNotEquals("操作失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A hand-added contact's details with a second note section added, which shows at once: a note edited on it stays
     * in it, and long-pressing the first tab while the second is shown deletes the first.
     */
    @Test
    public void aContactsEditedNoteStaysInItsSectionAndALongPressedTabIsTheOneDeleted() throws Exception {
        Activity details = addedByHand("13800003920", "13800003921");
        View page = details.getWindow().getDecorView();
        AppHarness.shownSection(page, "标题"); // the default section, with the note 名称
        // rl_add opens a popup for the new section's title, and confirming it adds a second tab.
        details.findViewById(R.id.rl_add).performClick();
        View title = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) title.findViewById(R.id.edit_content)).setText("机务联系");
        title.findViewById(R.id.btn_confirm).performClick();
        RecyclerView tabs = details.findViewById(R.id.recycler_view);
        // Two tabs, the default 标题 and the new 机务联系, must exist before the shared
        // rename-and-delete steps run.
        assertTrue(AppHarness.await(() -> tabs.getAdapter().getItemCount() == 2));

        AppHarness.renameNoteAndDeleteFirstTab(page, tabs);
    }
}
