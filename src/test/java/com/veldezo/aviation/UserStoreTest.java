/*
 * Pins down how UserStore decides it is logged in, and what it keeps across saves and across
 * instances. A token alone is not a login; saving a user with an email makes it one, and clear
 * undoes that while still leaving a role object to read. A later save with null fields keeps the
 * earlier values, and a new store on the same application reads them back.
 */
package com.veldezo.aviation;

import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.store.preference.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of the login state that the launch routes by. */
@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

    /**
     * Builds a user with one role; null arguments leave those fields unset, as the second test
     * needs.
     */
    private static UserModel user(String id, String mobile, String email, String roleId) {
        UserModel user = new UserModel();
        user.setId(id);
        user.setMobile(mobile);
        user.setEmail(email);
        UserRoleModel role = new UserRoleModel();
        role.setId(roleId);
        user.setUserRole(role);
        return user;
    }

    @Test
    public void aTokenCountsAsLoggedInOnlyWithASavedEmail() {
        UserStore store = new UserStore(RuntimeEnvironment.getApplication());
        store.setToken("tk");
        assertFalse(store.isLogin());

        store.serializeModel(user("7", "13800000099", "a@mail.test", "70"));
        assertTrue(store.isLogin());

        store.clear();
        assertFalse(store.isLogin());
        assertNull(store.getUser());
        // After clear, getUser is null, but getUserRole still returns an object rather than null.
        assertNotNull(store.getUserRole());
    }

    @Test
    public void aRestartRestoresTheUserAndKeepsValuesThatALaterSaveLeavesOut() {
        UserStore store = new UserStore(RuntimeEnvironment.getApplication());
        store.setToken("tk");
        store.serializeModel(user("7", "13800000099", "a@mail.test", "70"));
        // The second save carries only the id, and the checks below show its nulls do not
        // overwrite what the first save stored.
        store.serializeModel(user("7", null, null, null));

        // A new store instance reads what the earlier one saved, as it would after a restart.
        UserModel restored = new UserStore(RuntimeEnvironment.getApplication()).getUser();

        assertEquals("7", restored.getId());
        assertEquals("13800000099", restored.getMobile());
        assertEquals("a@mail.test", restored.getEmail());
        assertEquals("70", restored.getUserRole().getId());
    }
}
