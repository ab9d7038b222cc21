/*
 * Checks, through the presenters, the notes kept on a phone contact. A contact is added, a note
 * section titled 标题 is created for it with one note, and the section is read back with that note.
 * The note is then deleted, and the section remains but is empty. The section id returned by
 * addNoteGroup links the note to the contact's section.
 */
package com.veldezo.aviation;

import android.content.Context;

import com.veldezo.aviation.model.ContactModel;
import com.veldezo.aviation.model.NoteModel;
import com.veldezo.aviation.model.SidebarTabModel;
import com.veldezo.aviation.presenter.ContactPresenter;
import com.veldezo.aviation.presenter.NotePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Notes kept about a phone contact, as the contact details screen adds, lists and deletes them. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    @Test
    public void aNoteAddedToAContactIsListedUntilItIsDeleted() throws Exception {
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        AppHarness.register("13800000131", "secret131");
        AppHarness.logIn("13800000131", "secret131");
        // Only the name, mobile and the third field are given; every other field is null.
        ContactModel contact = AppHarness.result(new ContactPresenter(app).addContact("老王", "13900000131", "机务", null, null, null,
                null, null, null, null, null));

        NotePresenter notes = new NotePresenter(app);
        // The section is keyed by the contact's id and mobile, and its id is read from the
        // result's value.
        String groupId = AppHarness.result(notes.addNoteGroup(contact.getId(), null, "标题", 2, contact.getMobile(), null, null, null))
                .value.getId();
        NoteModel note = new NoteModel();
        note.setNoteName("名称");
        AppHarness.result(notes.addNote(groupId, note, null));

        // getMobileNoteGroup returns the contact's sections, each with its notes, and index 0 is
        // the only section made here.
        List<SidebarTabModel> groups = AppHarness.result(notes.getMobileNoteGroup(contact.getId()));
        assertEquals("标题", groups.get(0).getGroupName());
        assertEquals("名称", groups.get(0).getNotes().get(0).getNoteName());

        AppHarness.result(notes.deleteNote(groups.get(0).getNotes().get(0).getId(), null));

        // Deleting the section's only note leaves the section itself in place, with an empty note
        // list.
        assertTrue(AppHarness.result(notes.getMobileNoteGroup(contact.getId())).get(0).getNotes().isEmpty());
    }
}
