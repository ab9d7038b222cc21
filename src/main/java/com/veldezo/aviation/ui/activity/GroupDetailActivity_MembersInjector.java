/*
 * Sets GroupDetailActivity's mUserStore from a Provider; injectMembers asks the provider for a
 * UserStore on each call, and the static injectMUserStore performs the same assignment when an
 * instance is already in hand.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupDetailActivity_MembersInjector implements MembersInjector<GroupDetailActivity> {
    private final Provider<UserStore> mUserStoreProvider;

    public GroupDetailActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
        this.mUserStoreProvider = mUserStoreProvider;
    }

    public static MembersInjector<GroupDetailActivity> create(Provider<UserStore> mUserStoreProvider) {
        return new GroupDetailActivity_MembersInjector(mUserStoreProvider);
    }

    @Override
    public void injectMembers(GroupDetailActivity instance) {
        injectMUserStore(instance, mUserStoreProvider.get());
    }

    public static void injectMUserStore(GroupDetailActivity instance, UserStore mUserStore) {
        instance.mUserStore = mUserStore;
    }
}
