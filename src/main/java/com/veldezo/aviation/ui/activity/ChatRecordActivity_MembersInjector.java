/*
 * Supplies a ChatRecordActivity with its UserStore. injectMembers asks the held Provider for an
 * instance on every call and writes it into the activity's mUserStore field through the static
 * helper. That helper can also be called directly with a chosen store.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatRecordActivity_MembersInjector implements MembersInjector<ChatRecordActivity> {
    private final Provider<UserStore> mUserStoreProvider;

    public ChatRecordActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
        this.mUserStoreProvider = mUserStoreProvider;
    }

    public static MembersInjector<ChatRecordActivity> create(Provider<UserStore> mUserStoreProvider) {
        return new ChatRecordActivity_MembersInjector(mUserStoreProvider);
    }

    @Override
    public void injectMembers(ChatRecordActivity instance) {
        // Provider.get runs on each injection, so whether activities share one store depends on
        // how the provider is scoped.
        injectMUserStore(instance, mUserStoreProvider.get());
    }

    public static void injectMUserStore(ChatRecordActivity instance, UserStore mUserStore) {
        instance.mUserStore = mUserStore;
    }
}
