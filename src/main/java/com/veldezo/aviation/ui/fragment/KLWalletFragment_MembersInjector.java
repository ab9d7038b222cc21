/*
 * Fills a KLWalletFragment's mUserStore. injectMembers takes a value from the wrapped provider on
 * every call and passes it to the static setter.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KLWalletFragment_MembersInjector implements MembersInjector<KLWalletFragment> {
  private final Provider<UserStore> mUserStoreProvider;

  public KLWalletFragment_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<KLWalletFragment> create(Provider<UserStore> mUserStoreProvider) {
    return new KLWalletFragment_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(KLWalletFragment instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Writes the field directly and needs no injector instance, so mUserStore cannot be private.
   */
  public static void injectMUserStore(KLWalletFragment instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
