/*
 * Drives the note sections on 个人资料 under 我的. Notes are opened, edited and deleted, and deleting or
 * renaming one section is checked to leave the other untouched. personalInformation launches the
 * app, picks the 我的 tab and waits for the page's view. secondSectionShown prepares two sections
 * through NotePresenter and shows the second, and confirm presses the latest dialog's confirm
 * button. The AppHarness helpers find a section by the note it shows, rename notes and pick tabs.
 */
package com.veldezo.aviation;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.presenter.NotePresenter;
import com.veldezo.aviation.ui.activity.MainActivity;
import com.veldezo.aviation.ui.fragment.PersonalInformationFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The note sections on 个人资料 (我的): a note opened from its section is edited, stays in it and is deleted; 删除 and a long-pressed tab take their own section. */
@RunWith(RobolectricTestRunner.class)
public class PersonalNotesTest {

    /**
     * Set in setUp to the Robolectric application, for presenters built outside the screens.
     */
    private Context mApp;

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        mApp = RuntimeEnvironment.getApplication();
    }

    /** Launches the app for the logged-in user and opens 我的, whose first page is 个人资料; that page's view. */
    private View personalInformation() throws Exception {
        MainActivity main = (MainActivity) AppHarness.launch();
        // Index 1 selects 我的; the first two arguments are unused here and passed as null.
        main.onItemSelected(null, null, 1); // the tab strip's 我的
        View[] page = new View[1];
        // The one-element array lets the lambda store the view it finds while awaiting it.
        AppHarness.await(() -> (page[0] = page(main)) != null);
        return page[0];
    }

    private static View page(MainActivity main) {
        for (Fragment my : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : my.getChildFragmentManager().getFragments()) {
                // A fragment whose view is not yet created does not count, so the await keeps
                // polling until it has one.
                if (child instanceof PersonalInformationFragment && child.getView() != null) {
                    return child.getView();
                }
            }
        }
        return null;
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The button id is used with the spelling the layout gives it.
        dialog.findViewById(R.id.btn_comfirm).performClick();
    }

    @Test
    public void aNoteInASectionOpensAndIsEditedThenDeleted() throws Exception {
        AppHarness.register("13800002901", "secret2901");
        AppHarness.logIn("13800002901", "secret2901");
        View page = personalInformation(); // a first visit makes the section 标题 with the note 名称

        // The section is found by the note it shows, and its own note list is taken from it before
        // the rename.
        RecyclerView notes = AppHarness.shownSection(page, "名称").findViewById(R.id.recycler_view);
        AppHarness.renameNote(notes, "航前检查");
        notes = AppHarness.shownSection(page, "航前检查").findViewById(R.id.recycler_view);

        // Tapping the note's content opens a popup whose 删除 deletes that note once the dialog is
        // confirmed.
        notes.getChildAt(0).findViewById(R.id.li_content).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_delete).performClick();
        confirm();
        RecyclerView content = page.findViewById(R.id.recycler_view_content);
        assertTrue(AppHarness.await(() -> !AppHarness.text(content).contains("航前检查")));
        // Only the note goes: the section 标题 stays, with its header buttons and no notes.
        assertEquals("标题 | 编辑 | 排序 | 删除 | 添加笔记 |", AppHarness.text(content));
    }

    /** 个人资料 with two sections, 飞行记录 and 机务联系, each with a note, and the second one shown. */
    private View secondSectionShown(String mobile) throws Exception {
        // The password is derived from the mobile so each test's account differs.
        AppHarness.register(mobile, "secret" + mobile);
        UserModel me = AppHarness.logIn(mobile, "secret" + mobile);
        NotePresenter notes = new NotePresenter(mApp);
        // The helper is handed a function that creates one section by name for this user, and it
        // uses that function to add both sections and their notes.
        AppHarness.twoNoteSections(section -> notes.addNoteGroup(me.getUserRole().getId(), null, section, 11, null,
                me.getId(), null, null));
        View page = personalInformation();
        RecyclerView tabs = page.findViewById(R.id.recycler_view);
        // Both tabs must be loaded before the second tab is clicked.
        assertTrue(AppHarness.await(() -> tabs.getAdapter().getItemCount() == 2));
        AppHarness.tab(tabs, 1).performClick();
        // Finding 机务联系一 confirms that the second section's note is shown before the page is
        // returned.
        AppHarness.shownSection(page, "机务联系一");
        return page;
    }

    @Test
    public void deleteOnTheSecondSectionDeletesThatSection() throws Exception {
        View page = secondSectionShown("13800002902");
        RecyclerView tabs = page.findViewById(R.id.recycler_view);

        AppHarness.shownSection(page, "机务联系").findViewById(R.id.btn_delete).performClick();
        confirm();

        // Only the second section is deleted, so exactly 飞行记录 remains, and its note is shown
        // afterwards.
        assertTrue(AppHarness.await(() -> tabs.getAdapter().getItemCount() == 1));
        assertEquals("飞行记录 |", AppHarness.text(tabs));
        AppHarness.shownSection(page, "飞行记录一");
    }

    @Test
    public void anEditedNoteStaysInItsSectionAndALongPressedTabIsTheOneDeleted() throws Exception {
        View page = secondSectionShown("13800002903");
        RecyclerView tabs = page.findViewById(R.id.recycler_view);

        AppHarness.renameNoteAndDeleteFirstTab(page, tabs);
    }

    @Test
    public void aRenamedSectionKeepsJustItsOwnNote() throws Exception {
        View page = secondSectionShown("13800002904");
        RecyclerView tabs = page.findViewById(R.id.recycler_view);

        AppHarness.shownSection(page, "机务联系").findViewById(R.id.btn_edit).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.edit_content)).setText("机务维修");
        popup.findViewById(R.id.btn_confirm).performClick();

        View section = AppHarness.shownSection(page, "机务维修");
        // Renaming neither adds nor removes a tab.
        assertEquals(2, tabs.getAdapter().getItemCount());
        RecyclerView notes = section.findViewById(R.id.recycler_view);
        // The renamed section still holds exactly one note, its own, and not the other section's
        // note.
        assertEquals(1, notes.getAdapter().getItemCount());
        assertTrue(AppHarness.text(notes).contains("机务联系一"));
    }
}
