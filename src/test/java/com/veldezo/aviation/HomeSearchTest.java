/*
 * Checks that the home search box opens BrowserActivity on a search address built from the typed
 * words, both from the 搜索 button and from the keyboard's submit. A user is registered and logged
 * in, the app is launched through AppHarness, and the query is set twice. After each step, the
 * activity that Robolectric recorded as started is read back.
 */
package com.veldezo.aviation;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;

import com.veldezo.aviation.ui.activity.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 社交 home's search box: 搜索 and the keyboard's submit open the browser on the words typed. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {

    @Test
    public void theSearchButtonAndTheKeyboardOpenTheBrowserOnTheTypedWords() throws Exception {
        AppHarness.startServer();
        AppHarness.register("13800001701", "secret1601");
        AppHarness.logIn("13800001701", "secret1601");
        Activity main = AppHarness.launch();
        SearchView search = main.findViewById(R.id.search_contact);

        // With submit false the box is only filled, so the button click on the next line is what
        // starts the browser.
        search.setQuery("航空 天气", false);
        main.findViewById(R.id.btn_search_contact).performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The expected url carries the typed words percent-encoded as UTF-8, with the space
        // written as %20 rather than +.
        assertEquals("https://www.baidu.com/s?wd=%E8%88%AA%E7%A9%BA%20%E5%A4%A9%E6%B0%94", browser.getStringExtra("url"));

        // With submit true, SearchView fires its submit listener as the keyboard would, so no
        // button click is needed; only the encoded tail of the url is compared this time.
        search.setQuery("航空 天气", true);
        browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(browser.getStringExtra("url").endsWith("%E8%88%AA%E7%A9%BA%20%E5%A4%A9%E6%B0%94"));
    }
}
