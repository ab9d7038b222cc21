/*
 * Opens the area picker twice with different type and code extras. Each time it waits for the
 * screen to show any text, then checks the province or city names it lists.
 */
package com.veldezo.aviation;

import android.content.Intent;

import com.veldezo.aviation.ui.activity.CitySelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The area picker lists provinces from the app's address data, and a province's cities by its code. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectorTest {

    /**
     * Builds the picker from KEY_TYPE and KEY_CODE. It waits until the window shows some text, and
     * then returns all of that text joined, which also serves as the assertion message.
     */
    private static String shown(int type, String code) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CitySelectorActivity.class)
                .putExtra("KEY_TYPE", type).putExtra("KEY_CODE", code);
        CitySelectorActivity screen = Robolectric.buildActivity(CitySelectorActivity.class, intent).setup().get();
        AppHarness.await(() -> !AppHarness.text(screen.getWindow().getDecorView()).isEmpty());
        return AppHarness.text(screen.getWindow().getDecorView());
    }

    @Test
    public void provincesThenTheCitiesOfOne() throws Exception {
        // Type 0 with code "0" is the top level, the province list.
        String provinces = shown(0, "0");
        assertTrue(provinces, provinces.contains("北京市") && provinces.contains("广东省"));

        // Type 1 with "440000" lists the cities under that code. They must include 广州市 and 深圳市 and
        // must not include 黄浦区.
        String cities = shown(1, "440000");
        assertTrue(cities, cities.contains("广州市") && cities.contains("深圳市"));
        assertFalse(cities, cities.contains("黄浦区"));
    }
}
