/*
 * Supplies a CircleDetailActivity with its UserStore. injectMembers asks the held Provider for an
 * instance on every call and writes it into mUserStore through the static helper. That helper can
 * also be called directly, for example with a substitute store.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleDetailActivity_MembersInjector implements MembersInjector<CircleDetailActivity> {
    private final Provider<UserStore> mUserStoreProvider;

    public CircleDetailActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
        this.mUserStoreProvider = mUserStoreProvider;
    }

    public static MembersInjector<CircleDetailActivity> create(Provider<UserStore> mUserStoreProvider) {
        return new CircleDetailActivity_MembersInjector(mUserStoreProvider);
    }

    @Override
    public void injectMembers(CircleDetailActivity instance) {
        // Provider.get runs on each injection, so whether instances share a store depends on the
        // provider's scope.
        injectMUserStore(instance, mUserStoreProvider.get());
    }

    public static void injectMUserStore(CircleDetailActivity instance, UserStore mUserStore) {
        instance.mUserStore = mUserStore;
    }
}
