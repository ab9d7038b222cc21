/*
 * Gives SeeInformationFragment its UserStore. injectMembers asks the provider for an instance on
 * every call and writes it directly into the fragment's package-visible mUserStore field. The
 * static injectMUserStore does the same with a store supplied by the caller.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SeeInformationFragment_MembersInjector
    implements MembersInjector<SeeInformationFragment> {
  private final Provider<UserStore> mUserStoreProvider;

  public SeeInformationFragment_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<SeeInformationFragment> create(Provider<UserStore> mUserStoreProvider) {
    return new SeeInformationFragment_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(SeeInformationFragment instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(SeeInformationFragment instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
