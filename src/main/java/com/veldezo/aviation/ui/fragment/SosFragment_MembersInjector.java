/*
 * Gives SosFragment its UserStore. injectMembers takes an instance from the provider on each call
 * and assigns it to the package-visible mUserStore field. The static injectMUserStore sets that
 * field from a store the caller already has.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SosFragment_MembersInjector implements MembersInjector<SosFragment> {
  private final Provider<UserStore> mUserStoreProvider;

  public SosFragment_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<SosFragment> create(Provider<UserStore> mUserStoreProvider) {
    return new SosFragment_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(SosFragment instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(SosFragment instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
