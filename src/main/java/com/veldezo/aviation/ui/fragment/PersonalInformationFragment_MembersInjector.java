/*
 * Hands a PersonalInformationFragment its UserStore. injectMembers takes one instance from the
 * held provider and passes it to injectMUserStore, which writes the field directly.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the UserStore straight into PersonalInformationFragment.mUserStore, so that field must not be private.
 */
public final class PersonalInformationFragment_MembersInjector implements MembersInjector<PersonalInformationFragment> {
  /**
   * Supplies the UserStore. It is asked once per injectMembers call.
   */
  private final Provider<UserStore> mUserStoreProvider;

  public PersonalInformationFragment_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<PersonalInformationFragment> create(Provider<UserStore> mUserStoreProvider) {
    return new PersonalInformationFragment_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(PersonalInformationFragment instance) {
    // The fragment's mUserStore stays unset until this runs, so the fragment must be injected
    // before it reads the field.
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(PersonalInformationFragment instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
