/*
 * Hands a WishingTreeFragment its UserStore. injectMembers takes one instance from the held
 * provider and passes it to injectMUserStore, which assigns the field directly.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the UserStore straight into WishingTreeFragment.mUserStore, so that field must not be private.
 */
public final class WishingTreeFragment_MembersInjector implements MembersInjector<WishingTreeFragment> {
  /**
   * Source of UserStore instances. It is asked once per injectMembers call.
   */
  private final Provider<UserStore> mUserStoreProvider;

  public WishingTreeFragment_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<WishingTreeFragment> create(Provider<UserStore> mUserStoreProvider) {
    return new WishingTreeFragment_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(WishingTreeFragment instance) {
    // WishingTreeFragment triggers this from onAttach, so the field is set before toStart or
    // onResume read it.
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(WishingTreeFragment instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
