/*
 * Covers two login cases through UserPresenter against the server AppHarness starts, each checked
 * against a UserStore on the application. A right password returns the registered user and leaves
 * a login and an IM token in the store. A wrong password fails with an APIException carrying a
 * message and stores nothing.
 */
package com.veldezo.aviation;

import com.veldezo.aviation.exception.APIException;
import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.store.preference.UserStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Logging in through the app's presenter against the server stand-in, and the store it leaves behind. */
@RunWith(RobolectricTestRunner.class)
public class UserPresenterTest {

    private UserStore mUserStore;

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        mUserStore = new UserStore(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aRegisteredUserLogsInAndIsKeptLoggedIn() throws Exception {
        UserModel registered = AppHarness.register("13800000011", "secret11");
        // Registering alone leaves the store logged out, so it is the login below that sets it.
        assertFalse(mUserStore.isLogin());

        UserModel user = AppHarness.result(new UserPresenter(RuntimeEnvironment.getApplication()).login("13800000011", "secret11"));

        assertEquals(registered.getId(), user.getId());
        // The server gives the user an email made from the phone number; UserStoreTest shows that
        // isLogin needs a saved email.
        assertEquals("13800000011@mail.test", user.getEmail());
        assertTrue(mUserStore.isLogin());
        // The IM token is "im-" followed by the role id, so chat identity follows the role, not
        // the user id.
        assertEquals("im-" + user.getUserRole().getId(), mUserStore.getIMToken());
    }

    @Test
    public void aWrongPasswordFailsWithTheServersMessageAndStoresNothing() throws Exception {
        AppHarness.register("13800000012", "secret12");

        Throwable error = AppHarness.error(new UserPresenter(RuntimeEnvironment.getApplication()).login("13800000012", "wrong"));

        assertTrue(error instanceof APIException);
        // The message comes from the server's error response and is not empty.
        assertFalse(error.getMessage().isEmpty());
        assertFalse(mUserStore.isLogin());
    }
}
