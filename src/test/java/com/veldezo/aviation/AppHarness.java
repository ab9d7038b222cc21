/*
 * Shared test plumbing built on the app's real presenters and screens. startServer must run before
 * any request so that a server listens on the port from Consts.SERVER. register, logIn and group
 * then go through the presenters, and result and error turn an Observable into a value by pumping
 * the main looper in await. nextScreen, text and shown read Robolectric's activity queue and view
 * trees, and the note and chat helpers combine them into multi-step screen actions.
 */
package com.veldezo.aviation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veldezo.aviation.model.GroupInfoModel;
import com.veldezo.aviation.model.MembersModel;
import com.veldezo.aviation.model.NoteModel;
import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.presenter.NotePresenter;
import com.veldezo.aviation.presenter.SmsPresenter;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.response.Response;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.activity.LaunchActivity;
import com.veldezo.aviation.utils.Consts;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import io.reactivex.Observable;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the start and the tests: the app's server stand-in, started once on the address that the app.server
 * property (set in pom.xml) gives the app, an account registered through the app's presenters, and the waits and
 * screen text they share.
 */
final class AppHarness {

    /**
     * Static, so one server stays up across all tests in the run; it is set only once, by
     * startServer.
     */
    static AppServer server;

    private AppHarness() {
    }

    static void startServer() throws IOException {
        if (server == null) {
            // The port comes from Consts.SERVER, so the server listens where the app sends its
            // requests.
            server = AppServer.start(URI.create(Consts.SERVER).getPort());
        }
    }

    /** Registers an account on the server as the app does (code, register, profile with an email), then logs out. */
    static UserModel register(String mobile, String password) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // The SMS request goes first so the server holds a code for this mobile, which codeFor
        // then reads back for registration.
        result(new SmsPresenter(app).send(mobile));
        result(new UserPresenter(app).register(mobile, password, server.codeFor(mobile)));
        UserModel user = result(new UserPresenter(app).addExtraInfo("user" + mobile, mobile + "@mail.test", "", ""));
        // Clearing UserStore ends the session, so every test must call logIn itself afterwards.
        new UserStore(app).clear();
        return user;
    }

    /** Logs in through the app's presenter, which keeps the user and tokens in UserStore. */
    static UserModel logIn(String account, String password) throws InterruptedException {
        return result(new UserPresenter(RuntimeEnvironment.getApplication()).login(account, password));
    }

    /** The owner's group of that name with the member in it, made through the app's presenter. */
    static GroupInfoModel group(UserModel owner, UserModel member, String name) throws InterruptedException {
        MembersModel in = new MembersModel();
        in.setRoleId(member.getUserRole().getId());
        in.setUserId(member.getId());
        // The group is sent as a string map holding its name and the owner's user and role ids;
        // the member goes in a separate list.
        Map<String, String> chatGroup = new HashMap<>();
        chatGroup.put("groupName", name);
        chatGroup.put("userId", owner.getId());
        chatGroup.put("roleId", owner.getUserRole().getId());
        return result(new ChatPresenter(RuntimeEnvironment.getApplication()).groupAdd(chatGroup, Collections.singletonList(in)));
    }

    /** The messages of the private chat with that role (ten at most, newest first), as the IM client keeps them. */
    static List<Message> history(String roleId) throws InterruptedException {
        List<List<Message>> answer = new ArrayList<>();
        // The callback only adds to a holder list, and await polls that list while it runs the
        // looper.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, roleId, -1, 10,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        answer.add(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        await(() -> !answer.isEmpty());
        return answer.get(0);
    }

    /** On the forward screen: ticks the row that shows the name and taps 发送; whether the screen then closes. */
    static boolean forwardTo(Activity forward, String name) throws InterruptedException {
        View list = forward.getWindow().getDecorView();
        // Returns false without tapping anything when the name never appears within await's limit.
        if (!await(() -> shown(list, name) != null)) {
            return false;
        }
        View row = shown(list, name);
        // Climbs from the matched text view to the ancestor row that contains rl_check_box.
        while (row.findViewById(R.id.rl_check_box) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.rl_check_box).performClick();
        // Runs the tick's pending UI work before 发送 is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        forward.findViewById(R.id.tv_tool_bar_right).performClick();
        // True only when the screen starts finishing within await's limit.
        return await(forward::isFinishing);
    }

    /** The one value of a request, once the main looper has delivered it; fails on its error. */
    static <T> T result(Observable<T> request) throws InterruptedException {
        List<T> values = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        // Values and errors are gathered in lists because delivery happens as await idles the main
        // looper; only the first of each is used.
        request.subscribe(values::add, errors::add);
        await(() -> !values.isEmpty() || !errors.isEmpty());
        if (!errors.isEmpty()) {
            // Wrapping the error in an AssertionError makes a failed request fail the test, with
            // the error as its cause.
            throw new AssertionError(errors.get(0));
        }
        return values.get(0);
    }

    /** The error a request ends with. */
    static Throwable error(Observable<?> request) throws InterruptedException {
        List<Throwable> errors = new ArrayList<>();
        request.subscribe(value -> { }, errors::add);
        await(() -> !errors.isEmpty());
        // Null when no error arrives within await's limit.
        return errors.isEmpty() ? null : errors.get(0);
    }

    /** Builds the activity that the app started last, as Android would, once it has been started. */
    static Activity nextScreen() throws Exception {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent it found; getNextStartedActivity
        // removes it from the queue, so each started activity is handed out once.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Builds the intent's component class with that same intent and runs it through setup
        // (create, start, resume), so the activity reads its extras as if it had been launched.
        return next[0] == null ? null : Robolectric.buildActivity(
                Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
    }

    /** Launches the app for the logged-in user, past the welcome guide; the main screen. */
    static Activity launch() throws Exception {
        // Set before LaunchActivity is built, so the flag is already in place when the launcher
        // starts.
        new UserStore(RuntimeEnvironment.getApplication()).saveFirsInstallation(true);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        return nextScreen();
    }

    /**
     * Launches the app for the logged-in user, opens the main screen's pull-down shortcuts
     * and taps the one at that position; the screen it opens.
     */
    static Activity shortcut(int position) throws Exception {
        Activity main = launch();
        // rl_home_toolbar opens the shortcut list; its rows bind only after layout, so the holder
        // is awaited before the tap.
        main.findViewById(R.id.rl_home_toolbar).performClick();
        RecyclerView shortcuts = main.findViewById(R.id.rl_window_curtains);
        await(() -> shortcuts.findViewHolderForAdapterPosition(position) != null);
        shortcuts.findViewHolderForAdapterPosition(position).itemView.performClick();
        return nextScreen();
    }

    /** Runs the main looper, letting the stand-in's replies arrive, until the condition holds (10 s at most). */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // There are 200 rounds, each idling 50 ms of looper time and then sleeping 50 ms of real
        // time, giving 10 s of looper time; the sleep gives work on other threads real time to
        // finish.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        // Reached only when the condition never held in any of the 200 rounds.
        return false;
    }

    /** The words a screen shows: the text and hints of its visible text views, in layout order. */
    static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is invisible or gone is skipped along with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText contributes its hint in brackets, so a hint Name gives [Name] and
            // empty inputs still appear in the text.
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                // Each piece is followed by " | ", so two views give "A | B |" after the final
                // trim, the form that renameNoteAndDeleteFirstTab compares against.
                out.append(text).append(" | ");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Adds the note sections 飞行记录 and 机务联系 through that request for a section, each with one note as the app
     * adds it (飞行记录一, 机务联系一).
     */
    static void twoNoteSections(Function<String, Observable<Response<NoteModel>>> section) throws InterruptedException {
        NotePresenter notes = new NotePresenter(RuntimeEnvironment.getApplication());
        // For each name, a section is created through the given request and its id is read from
        // the response; one note named with the section name plus 一 is then added to it.
        for (String name : new String[]{"飞行记录", "机务联系"}) {
            NoteModel note = new NoteModel();
            note.setNoteName(name + "一");
            // The inner result must finish first, because addNote needs the new section's id.
            result(notes.addNote(result(section.apply(name)).value.getId(), note, null));
        }
    }

    /** A note page's shown section (its one content row), once it shows that text. */
    static View shownSection(View page, String text) throws InterruptedException {
        RecyclerView content = page.findViewById(R.id.recycler_view_content);
        // Exactly one content row must be bound and show the text, or the assertion fails once
        // await's limit is reached.
        assertTrue(await(() -> content.getChildCount() == 1 && text(content).contains(text)));
        return content.getChildAt(0);
    }

    /** A note page's tab at that place, swiped in first: the strip is narrow. */
    static View tab(RecyclerView tabs, int position) throws InterruptedException {
        // Scrolling binds the holder of an off-screen tab, so findViewHolderForAdapterPosition can
        // then find it.
        tabs.scrollToPosition(position);
        assertTrue(await(() -> tabs.findViewHolderForAdapterPosition(position) != null));
        return tabs.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.view_text);
    }

    /** Taps a note section's first note, which opens it in its popup, gives it that name and saves it. */
    static void renameNote(RecyclerView notes, String name) {
        notes.getChildAt(0).findViewById(R.id.li_content).performClick();
        // The popup is the latest one recorded for the application, which is the one the tap on
        // li_content just opened.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.edit_name)).setText(name);
        popup.findViewById(R.id.btn_save).performClick();
    }

    /**
     * On a note page whose second section, 机务联系, is shown: its first note renamed 机务联系二 stays in it, and a
     * long-press on the first tab, which is not shown, deletes that section.
     */
    static void renameNoteAndDeleteFirstTab(View page, RecyclerView tabs) throws InterruptedException {
        // Renames the first note of the shown 机务联系 section, then waits until that same section
        // shows the new name.
        renameNote(shownSection(page, "机务联系").findViewById(R.id.recycler_view), "机务联系二");
        shownSection(page, "机务联系二");

        // The long-press on tab 0 opens a confirm dialog, and btn_comfirm accepts the deletion.
        tab(tabs, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_comfirm).performClick();
        assertTrue(await(() -> tabs.getAdapter().getItemCount() == 1));
        // Only the 机务联系 tab may remain, in the " | " form that text produces, and the shown
        // section must still hold the renamed note.
        assertEquals("机务联系 |", text(tabs));
        shownSection(page, "机务联系二");
    }

    /** Long-presses the chat message that shows this text, as a finger would, and picks this item in the menu it opens. */
    static void longPressAndPick(View chat, String text, String item) throws InterruptedException {
        assertTrue(await(() -> shown(chat, text) != null));
        View message = shown(chat, text);
        // Climbs from the text view to the first long-clickable ancestor, the view that handles
        // the message's long-press.
        while (!message.isLongClickable()) {
            message = (View) message.getParent();
        }
        message.performLongClick();
        // The menu is the list of the latest AlertDialog; the item is found by its text, not by
        // its place in the list.
        ListView menu = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        shadowOf(menu).performItemClick(shadowOf(menu).findIndexOfItemContainingText(item));
    }

    /** The first visible view under root whose text holds text, or null. */
    static View shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The search ignores case and matches any text that contains the given text.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}
