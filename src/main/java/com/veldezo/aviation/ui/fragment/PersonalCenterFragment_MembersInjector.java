/*
 * Supplies PersonalCenterFragment's UserStore dependency by taking one instance from the provider
 * per injectMembers call and writing it into the fragment's package-private mUserStore field.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalCenterFragment_MembersInjector implements MembersInjector<PersonalCenterFragment> {
  private final Provider<UserStore> mUserStoreProvider;

  public PersonalCenterFragment_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<PersonalCenterFragment> create(
      Provider<UserStore> mUserStoreProvider) {
    return new PersonalCenterFragment_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(PersonalCenterFragment instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Works as a direct field write because the fragment's field is package-private and in this same
   * package.
   */
  public static void injectMUserStore(PersonalCenterFragment instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
