/*
 * Two Robolectric tests of screens that load asynchronously. The first posts two notes through
 * GaePresenter, then runs two searches in GaeSearchActivity by setting the search box and sending
 * the IME search action, and checks that the adapter's count drops from 2 to 1. The second opens
 * MainActivity, switches to fragment 4, taps the company name until a tap raises no toast, and
 * waits for the fragment tagged "auth". It then recreates the activity and checks that this
 * fragment is gone.
 */
package com.veldezo.aviation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.veldezo.aviation.model.GaeTypeModle;
import com.veldezo.aviation.presenter.GaePresenter;
import com.veldezo.aviation.ui.activity.GaeSearchActivity;
import com.veldezo.aviation.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertTrue;

/**
 * A second search on the forum's search screen replaces the first one's results: a first page answers offset 1; the
 * airline list of 航空's sign-in after the main screen is recreated.
 */
@RunWith(RobolectricTestRunner.class)
public class GaeSearchTest {

    @Test
    public void aNewSearchShowsOnlyItsOwnResults() throws Exception {
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        AppHarness.register("13800001202", "secret1202");
        AppHarness.logIn("13800001202", "secret1202");
        // Copied into an ArrayList because putParcelableArrayListExtra below takes an ArrayList.
        ArrayList<GaeTypeModle> types = new ArrayList<>(AppHarness.result(new GaePresenter(app).getGaeTypeList()));
        // Both notes go to the first child of the first type.
        String channel = types.get(0).getList().get(0).getId();
        AppHarness.result(new GaePresenter(app).addNote(channel, "今晨有霜", "跑道除冰1202甲", "1", null));
        // Both contents contain 除冰1202, but only the first contains 除冰1202甲, so the two searches
        // should find 2 results and then 1.
        AppHarness.result(new GaePresenter(app).addNote(channel, "今晨有霜", "跑道除冰1202乙", "1", null));

        Activity search = Robolectric.buildActivity(GaeSearchActivity.class,
                new Intent(app, GaeSearchActivity.class).putParcelableArrayListExtra("type", types)).setup().get();
        EditText box = search.findViewById(R.id.edt_search);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        box.setText("除冰1202");
        // Sending IME_ACTION_SEARCH to the box starts the search the same way the keyboard's
        // search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppHarness.await(() -> results.getAdapter().getItemCount() == 2));

        box.setText("除冰1202甲");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Had the second search appended to the first one's results, the count would reach 3 and
        // never drop to 1.
        assertTrue(AppHarness.await(() -> results.getAdapter().getItemCount() == 1));
    }

    /** 航空's airline list, open when the main screen is recreated, closes, as the pick could no longer reach 航空. */
    @Test
    public void anAirlineListOpenWhenTheScreenIsRecreatedCloses() throws Exception {
        AppHarness.startServer();
        AppHarness.register("13800001971", "secret1971");
        AppHarness.logIn("13800001971", "secret1971");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().switchFrgment(4); // 航空
        assertTrue(AppHarness.await(() -> main.get().findViewById(R.id.tv_company_name) != null));
        View company = main.get().findViewById(R.id.tv_company_name);
        assertTrue(AppHarness.await(() -> {
            // The toast shadow is reset before each tap, so only a toast raised by this tap is
            // seen; the loop stops at the first tap that raises none.
            ShadowToast.reset();
            company.performClick(); // 获取航空信息失败 until the airlines have loaded
            return ShadowToast.getLatestToast() == null;
        }));
        assertTrue(AppHarness.await(() -> main.get().getSupportFragmentManager().findFragmentByTag("auth") != null));

        // After recreate, main.get() returns the new activity, and the lambda below reads it again
        // on each check.
        main.recreate();
        assertTrue(AppHarness.await(() -> main.get().getSupportFragmentManager().findFragmentByTag("auth") == null));
    }
}
