/*
 * Supplies SeeAccountRoleFragment with its UserStore. Each call to injectMembers takes a fresh
 * instance from the provider and assigns it straight to the fragment's package-visible mUserStore
 * field. The static injectMUserStore sets the same field from a store the caller already holds.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SeeAccountRoleFragment_MembersInjector
    implements MembersInjector<SeeAccountRoleFragment> {
  private final Provider<UserStore> mUserStoreProvider;

  public SeeAccountRoleFragment_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<SeeAccountRoleFragment> create(Provider<UserStore> mUserStoreProvider) {
    return new SeeAccountRoleFragment_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(SeeAccountRoleFragment instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(SeeAccountRoleFragment instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
