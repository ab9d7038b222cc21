/*
 * Supplies a UserStore to a KLHomeFragment. create wraps a provider, and injectMembers asks that
 * provider for an instance on each call and writes it into the fragment's mUserStore field.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KLHomeFragment_MembersInjector implements MembersInjector<KLHomeFragment> {
  private final Provider<UserStore> mUserStoreProvider;

  public KLHomeFragment_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<KLHomeFragment> create(Provider<UserStore> mUserStoreProvider) {
    return new KLHomeFragment_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(KLHomeFragment instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Assigns the field directly, so mUserStore must stay visible to this package.
   */
  public static void injectMUserStore(KLHomeFragment instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
