/*
 * Dagger injector that sets ScanItActivity's mUserStore field. injectMembers takes a value from
 * the provider on each call and hands it to the static injectMUserStore, which assigns the field
 * directly, so that field must not be private.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanItActivity_MembersInjector implements MembersInjector<ScanItActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public ScanItActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<ScanItActivity> create(Provider<UserStore> mUserStoreProvider) {
    return new ScanItActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(ScanItActivity instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(ScanItActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
