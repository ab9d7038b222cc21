/*
 * Runs two searches in a row on the forum search screen. A logged-in user posts two notes whose
 * titles differ only in their last character, under the first channel of the first type. The
 * screen is built with the full type list. A search matching both notes has to show two results,
 * and a narrower one has to show only one.
 */
package com.veldezo.aviation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.veldezo.aviation.model.GaeTypeModle;
import com.veldezo.aviation.presenter.GaePresenter;
import com.veldezo.aviation.ui.activity.GaeSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertTrue;

/** A second search on the forum's search screen replaces the first one's results: a first page answers offset 1. */
@RunWith(RobolectricTestRunner.class)
public class GaeSearchTest {

    @Test
    public void aNewSearchShowsOnlyItsOwnResults() throws Exception {
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        AppHarness.register("13800001202", "secret1202");
        AppHarness.logIn("13800001202", "secret1202");
        // Copied into an ArrayList because putParcelableArrayListExtra takes that type.
        ArrayList<GaeTypeModle> types = new ArrayList<>(AppHarness.result(new GaePresenter(app).getGaeTypeList()));
        // The first child of the first type is used as the channel for both notes.
        String channel = types.get(0).getList().get(0).getId();
        // The only difference between the two titles is their last character, 甲 or 乙.
        AppHarness.result(new GaePresenter(app).addNote(channel, "今晨有霜", "跑道除冰1202甲", "1", null));
        AppHarness.result(new GaePresenter(app).addNote(channel, "今晨有霜", "跑道除冰1202乙", "1", null));

        Activity search = Robolectric.buildActivity(GaeSearchActivity.class,
                new Intent(app, GaeSearchActivity.class).putParcelableArrayListExtra("type", types)).setup().get();
        EditText box = search.findViewById(R.id.edt_search);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        box.setText("除冰1202");
        // Triggers the search as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 除冰1202 matches both titles.
        assertTrue(AppHarness.await(() -> results.getAdapter().getItemCount() == 2));

        box.setText("除冰1202甲");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only 除冰1202甲 matches. A count of 3 would mean the new results were added onto the old
        // ones.
        assertTrue(AppHarness.await(() -> results.getAdapter().getItemCount() == 1));
    }
}
