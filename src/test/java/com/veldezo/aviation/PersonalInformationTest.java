/*
 * Robolectric tests that run the app against a server started by AppHarness. Each test registers
 * and logs in its own phone number, builds a screen, acts on it, and then checks the result on the
 * server, by logging in again or by querying UserPresenter. The three tests cover a nickname saved
 * through updateInfo called by reflection, the current role saved again by clicking through 账号角色,
 * and the 个人信息 screen laying out its two lists.
 */
package com.veldezo.aviation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.ui.activity.AddRoleActivity;
import com.veldezo.aviation.ui.activity.ContainerActivity;
import com.veldezo.aviation.ui.activity.PersonalInformationActivity;
import com.veldezo.aviation.ui.fragment.PersonalInformationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A new name saved through the personal information page's updateInfo, on the server and on the page; the current role
 * saved again from 账号角色; the 个人信息 screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInformationTest {

    /**
     * Searches two levels, the activity's fragments and then each one's child fragments, and
     * returns the first PersonalInformationFragment. It returns null if none is attached.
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
        // The same KEY_TYPE extra opens 我的 in the role test below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("KEY_TYPE", "TYPE_MY");
        Activity my = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        PersonalInformationFragment page = page((FragmentActivity) my);

        // No screen passes a name to updateInfo yet, so it is called as the page's own callers call it.
        Method updateInfo = PersonalInformationFragment.class.getDeclaredMethod("updateInfo",
                String.class, String.class, Integer.class, String.class, String.class, String.class);
        // getDeclaredMethod can return a non-public method, and setAccessible lets invoke reach it
        // anyway.
        updateInfo.setAccessible(true);
        // The name goes in the first argument and the other five are null. The assertions below
        // check that it lands as the nickname and in neither image field.
        updateInfo.invoke(page, "新飞手", null, null, null, null, null);

        // Polls until the page's own text contains the name instead of asserting at once.
        assertTrue(AppHarness.await(() -> AppHarness.text(page.getView()).contains("新飞手")));
        // A fresh login reads the user back, so these checks cover what was stored and not just
        // what the page shows.
        UserModel user = AppHarness.logIn("13800000211", "secret211");
        assertEquals("新飞手", user.getUserRole().getUserNickname());
        // Both the account image and the role image are checked, so the name written into either
        // slot fails the test.
        assertNotEquals("新飞手", user.getProfileImg());
        assertNotEquals("新飞手", user.getUserRole().getUserProfileImg());
    }

    /** 我的 → 账号角色 → the current role → 完成, the area left as it was: the role keeps its county. */
    @Test
    public void aRoleSavedWithoutANewAreaKeepsItsCounty() throws Exception {
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        AppHarness.register("13800001951", "secret1951");
        UserModel me = AppHarness.logIn("13800001951", "secret1951");
        UserPresenter users = new UserPresenter(app);
        // Creates a role whose county is 浦东新区. result waits for the call's outcome before the test
        // goes on.
        AppHarness.result(users.createRole("机务", "face.png", me.getUserRole().getId(), "1990-01-01", "浦东新区", "上海", "上海"));
        AppHarness.logIn("13800001951", "secret1951");
        Intent intent = new Intent(app, ContainerActivity.class).putExtra("KEY_TYPE", "TYPE_MY");
        Activity my = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();

        my.findViewById(R.id.tv_account_role).performClick();
        // layout_current is awaited before it is clicked, since it need not exist right after the
        // tap on tv_account_role.
        assertTrue(AppHarness.await(() -> my.findViewById(R.id.layout_current) != null));
        my.findViewById(R.id.layout_current).performClick();
        Activity role = AppHarness.nextScreen();
        assertTrue(role instanceof AddRoleActivity);
        // Presses 完成 with the area untouched.
        role.findViewById(R.id.tv_carry_out).performClick();
        assertTrue(AppHarness.await(role::isFinishing));

        // Reads the county of the first role in the list returned for the account.
        assertEquals("浦东新区", AppHarness.result(users.getRoleList()).get(0).getCountry());
    }

    /** 个人信息 draws its tabs and its note. */
    @Test
    public void thePersonalInformationScreenShowsItsTabsAndNote() throws Exception {
        AppHarness.startServer();
        AppHarness.register("13800001961", "secret1961");
        AppHarness.logIn("13800001961", "secret1961");
        Activity info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();

        // A non-null holder at position 0 means each RecyclerView laid out at least one item.
        assertNotNull(((RecyclerView) info.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0));
        assertNotNull(((RecyclerView) info.findViewById(R.id.recycler_save_content)).findViewHolderForAdapterPosition(0));
    }
}
