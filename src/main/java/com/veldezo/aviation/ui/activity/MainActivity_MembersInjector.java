/*
 * Assigns MainActivity's injected UserStore: injectMembers asks the provider for an instance on
 * each call and stores it in mUserStore through the static injectMUserStore.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public MainActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<UserStore> mUserStoreProvider) {
    return new MainActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Writes the field directly, so mUserStore in MainActivity must stay non-private for this to
   * compile.
   */
  public static void injectMUserStore(MainActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
