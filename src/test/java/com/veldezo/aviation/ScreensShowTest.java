/*
 * Checks what screens show once their code has filled them in, reading view trees by text where
 * the text is the only handle. withText and tapped find a label and the view that takes its tap.
 * pickers collects a dialog's number pickers. logInAndLaunch registers and logs in a user, then
 * goes through LaunchActivity to the screen it routes to. Each test starts the server in setUp,
 * builds its own users with distinct phone numbers and asserts on the text the harness reads from
 * a window.
 */
package com.veldezo.aviation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldezo.aviation.model.MembersModel;
import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.activity.GaeDetailActivity;
import com.veldezo.aviation.ui.activity.LaunchActivity;
import com.veldezo.aviation.ui.activity.MainActivity;
import com.veldezo.aviation.ui.activity.UserDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the screens' layouts show of what the code fills in: search results, a stranger's card, pickers, menus. */
@RunWith(RobolectricTestRunner.class)
public class ScreensShowTest {

    private Context mApp;

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        mApp = RuntimeEnvironment.getApplication();
    }

    /** The first view that shows text, or null. */
    private static View withText(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so spanned text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first, with children in index order; the instanceof in the loop test ends the loop
        // at once for a view that is not a group, so leaves need no separate case.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view that takes a tap on this one: itself or the nearest clickable parent, else null. */
    private static View tapped(View view) {
        while (view != null && !view.isClickable()) {
            // The top view's parent is not a View, so the walk ends with null there when no
            // ancestor is clickable.
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /**
     * Adds every NumberPicker under the view in depth-first order, so index 0 is the first picker
     * in layout order, which the area test reads as the province column.
     */
    private static void pickers(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            pickers(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private Activity logInAndLaunch(String mobile) throws Exception {
        // LaunchActivity routes by the stored state, so the first-installation flag and the login
        // are set before it is built; the screen it opens is returned.
        new UserStore(mApp).saveFirsInstallation(true);
        AppHarness.register(mobile, "secret");
        AppHarness.logIn(mobile, "secret");
        Robolectric.buildActivity(LaunchActivity.class).setup();
        return AppHarness.nextScreen();
    }

    @Test
    public void aGroupFoundFromTheHomeScreenShowsItsName() throws Exception {
        UserModel owner = AppHarness.register("13800001501", "secret");
        AppHarness.logIn("13800001501", "secret");
        Map<String, String> group = new HashMap<>();
        group.put("groupName", "蓝天飞行群");
        group.put("userId", owner.getId());
        group.put("roleId", owner.getUserRole().getId());
        // An empty member list is passed; the group is found below by its name alone.
        AppHarness.result(new ChatPresenter(mApp).groupAdd(group, new ArrayList<MembersModel>()));
        // Clearing the store leaves it logged out (UserStoreTest checks this), so the next user's
        // login starts from an empty store.
        new UserStore(mApp).clear();

        Activity main = logInAndLaunch("13800001502");
        main.findViewById(R.id.rl_home_toolbar).performClick();
        // The 添加好友 entry appears after the toolbar tap; the wait's result is not checked, and
        // tapped then finds the clickable row around its label.
        AppHarness.await(() -> withText(main.getWindow().getDecorView(), "添加好友") != null);
        tapped(withText(main.getWindow().getDecorView(), "添加好友")).performClick();
        Activity add = AppHarness.nextScreen();
        ((SearchView) add.findViewById(R.id.search_contact)).setQuery("蓝天", false);
        // The query set above is only the first two characters of the group name, and the result
        // screen must still list the group.
        add.findViewById(R.id.rl_lookup_btn).performClick();
        Activity found = AppHarness.nextScreen();

        // The text helper joins texts with " | ", as the other expected strings show, so this asks
        // for a 群聊 label directly before the group's name.
        assertTrue(AppHarness.await(() -> AppHarness.text(found.getWindow().getDecorView()).contains("群聊 | 蓝天飞行群")));
    }

    @Test
    public void aStrangersCardShowsTheirNameAndKlNumber() throws Exception {
        UserModel stranger = AppHarness.register("13800001503", "secret");
        AppHarness.register("13800001504", "secret");
        AppHarness.logIn("13800001504", "secret");
        Intent intent = new Intent(mApp, UserDetailActivity.class).putExtra("KEY_ROLE_ID", stranger.getUserRole().getId());
        Activity card = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();

        // The user has only registered, so after the name from registration come 未知 and 0岁, then
        // the KL number the server assigned, in the order the card shows them.
        String shown = "user13800001503 | 未知 0岁 | KL号:" + stranger.getUserRole().getKlNo();
        assertTrue(AppHarness.await(() -> AppHarness.text(card.getWindow().getDecorView()).contains(shown)));
    }

    @Test
    public void theAreaPickerOpensOnTheDefaultProvinceAndCity() throws Exception {
        MainActivity main = (MainActivity) logInAndLaunch("13800001505");
        main.onItemSelected(null, null, 1); // the tab strip's 我的
        View my = main.findViewById(R.id.sub_content);
        AppHarness.await(() -> my.findViewById(R.id.rl_select_area) != null); // 个人资料, the page it opens on
        my.findViewById(R.id.rl_select_area).performClick();
        // The area row opens its picker as a dialog; waiting lets the looper show it before
        // getLatestDialog is read.
        AppHarness.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> columns = new ArrayList<>();
        pickers(dialog.getWindow().getDecorView(), columns);

        // Each column's shown value is its displayed values at its current index, so the first two
        // columns must open on 浙江省 and 杭州市.
        assertEquals("浙江省", columns.get(0).getDisplayedValues()[columns.get(0).getValue()]);
        assertEquals("杭州市", columns.get(1).getDisplayedValues()[columns.get(1).getValue()]);
    }

    @Test
    public void theArticleMenuOpensFromTheIconTheToolbarShows() throws Exception {
        AppHarness.register("13800001506", "secret");
        AppHarness.logIn("13800001506", "secret");
        // Ids of "1" are enough to build the screen; the test reads only its toolbar and menu.
        Intent intent = new Intent(mApp, GaeDetailActivity.class).putExtra("noteId", "1").putExtra("noticedUserId", "1");
        Activity article = Robolectric.buildActivity(GaeDetailActivity.class, intent).setup().get();

        // The icon itself may not take clicks, so the tap goes to it or its nearest clickable
        // parent; performClick returns true only if a click listener ran.
        View icon = tapped(article.findViewById(R.id.img_toolbar_right));
        assertTrue(icon != null && icon.performClick());
        // The menu is a PopupWindow, read as the latest one Robolectric tracked for the
        // application.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // awaited: the looper runs, and ButterKnife takes clicks again in the tests that follow
        assertTrue(AppHarness.await(() -> "分享 | 举报 | 删除 |".equals(AppHarness.text(menu.getContentView()))));
    }
}
