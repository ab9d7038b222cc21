/*
 * Dagger member injection for PersonalCreedActivity: create wraps a Provider of UserStore, and
 * each injectMembers call takes one instance from it and assigns it to the activity's mUserStore
 * field. Because that assignment happens from this class, the field has to stay visible within the
 * package.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalCreedActivity_MembersInjector
        implements MembersInjector<PersonalCreedActivity> {
    private final Provider<UserStore> mUserStoreProvider;

    public PersonalCreedActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
        this.mUserStoreProvider = mUserStoreProvider;
    }

    public static MembersInjector<PersonalCreedActivity> create(
            Provider<UserStore> mUserStoreProvider) {
        return new PersonalCreedActivity_MembersInjector(mUserStoreProvider);
    }

    @Override
    public void injectMembers(PersonalCreedActivity instance) {
        // A fresh get per call; the provider's scoping decides whether the same UserStore comes
        // back.
        injectMUserStore(instance, mUserStoreProvider.get());
    }

    public static void injectMUserStore(PersonalCreedActivity instance, UserStore mUserStore) {
        instance.mUserStore = mUserStore;
    }
}
