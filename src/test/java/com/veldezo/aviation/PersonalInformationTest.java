/*
 * Checks that a nickname passed to the personal information page's updateInfo is saved as the name
 * and not as an avatar. ContainerActivity opens 我的, and page() finds the fragment among the child
 * fragments of the top-level ones. updateInfo is called by reflection with only its first argument
 * set. The name must then show on the page, and after a fresh login it must be the role's nickname
 * and neither of the two profile images.
 */
package com.veldezo.aviation;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.ui.activity.ContainerActivity;
import com.veldezo.aviation.ui.fragment.PersonalInformationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** A new name saved through the personal information page's updateInfo, on the server and on the page. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInformationTest {

    /**
     * The search goes exactly two levels deep: each top-level fragment, then that fragment's child
     * fragments; null means the page is not among them.
     */
    private static PersonalInformationFragment page(FragmentActivity activity) {
        for (Fragment center : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : center.getChildFragmentManager().getFragments()) {
                if (child instanceof PersonalInformationFragment) {
                    return (PersonalInformationFragment) child;
                }
            }
        }
        return null;
    }

    @Test
    public void aNewNicknameIsSavedAsTheNameAndNotAsTheAvatar() throws Exception {
        AppHarness.startServer();
        AppHarness.register("13800000211", "secret211");
        AppHarness.logIn("13800000211", "secret211");
        // KEY_TYPE TYPE_MY makes the container open the 我的 page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("KEY_TYPE", "TYPE_MY");
        Activity my = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        PersonalInformationFragment page = page((FragmentActivity) my);

        // No screen passes a name to updateInfo yet, so it is called as the page's own callers call it.
        Method updateInfo = PersonalInformationFragment.class.getDeclaredMethod("updateInfo",
                String.class, String.class, Integer.class, String.class, String.class, String.class);
        updateInfo.setAccessible(true);
        updateInfo.invoke(page, "新飞手", null, null, null, null, null);

        assertTrue(AppHarness.await(() -> AppHarness.text(page.getView()).contains("新飞手")));
        // Logging in again fetches the user from the server, so the checks below read what was
        // saved there, not the page's copy.
        UserModel user = AppHarness.logIn("13800000211", "secret211");
        assertEquals("新飞手", user.getUserRole().getUserNickname());
        // The name must land in neither the user's nor the role's profile image field.
        assertNotEquals("新飞手", user.getProfileImg());
        assertNotEquals("新飞手", user.getUserRole().getUserProfileImg());
    }
}
