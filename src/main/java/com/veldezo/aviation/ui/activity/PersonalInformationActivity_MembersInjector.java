/*
 * Dagger member injection for PersonalInformationActivity: create wraps a Provider of UserStore,
 * and each injectMembers call takes one instance and assigns it to the activity's mUserStore
 * field. The assignment is made from this class, so that field must remain package-visible.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalInformationActivity_MembersInjector
        implements MembersInjector<PersonalInformationActivity> {
    private final Provider<UserStore> mUserStoreProvider;

    public PersonalInformationActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
        this.mUserStoreProvider = mUserStoreProvider;
    }

    public static MembersInjector<PersonalInformationActivity> create(
            Provider<UserStore> mUserStoreProvider) {
        return new PersonalInformationActivity_MembersInjector(mUserStoreProvider);
    }

    @Override
    public void injectMembers(PersonalInformationActivity instance) {
        // The provider is asked again on every injection, so sharing of the store depends on its
        // scope.
        injectMUserStore(instance, mUserStoreProvider.get());
    }

    public static void injectMUserStore(PersonalInformationActivity instance, UserStore mUserStore) {
        instance.mUserStore = mUserStore;
    }
}
