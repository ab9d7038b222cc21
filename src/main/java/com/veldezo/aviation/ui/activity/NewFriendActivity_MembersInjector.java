/*
 * Dagger member injection for NewFriendActivity: create wraps a Provider of UserStore, and
 * injectMembers asks that provider for an instance and writes it straight into the activity's
 * userStore field. The field must not be private because it is assigned from this class in the
 * same package.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewFriendActivity_MembersInjector
        implements MembersInjector<NewFriendActivity> {
    private final Provider<UserStore> userStoreProvider;

    public NewFriendActivity_MembersInjector(Provider<UserStore> userStoreProvider) {
        this.userStoreProvider = userStoreProvider;
    }

    public static MembersInjector<NewFriendActivity> create(Provider<UserStore> userStoreProvider) {
        return new NewFriendActivity_MembersInjector(userStoreProvider);
    }

    @Override
    public void injectMembers(NewFriendActivity instance) {
        // get is called on every injection, so whether activities share one UserStore depends on
        // how the provider is scoped.
        injectUserStore(instance, userStoreProvider.get());
    }

    public static void injectUserStore(NewFriendActivity instance, UserStore userStore) {
        instance.userStore = userStore;
    }
}
