/*
 * Supplies OtherInformationFragment's UserStore dependency by taking one instance from the
 * provider per injectMembers call and writing it into the fragment's package-private mUserStore
 * field.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherInformationFragment_MembersInjector implements MembersInjector<OtherInformationFragment> {
  private final Provider<UserStore> mUserStoreProvider;

  public OtherInformationFragment_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<OtherInformationFragment> create(
      Provider<UserStore> mUserStoreProvider) {
    return new OtherInformationFragment_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(OtherInformationFragment instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Works as a direct field write because the fragment's field is package-private and in this same
   * package.
   */
  public static void injectMUserStore(OtherInformationFragment instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
