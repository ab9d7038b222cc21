/*
 * Sets MySosActivity's mUserStore field from a Provider of UserStore. One value is fetched from
 * the provider on each injectMembers call and assigned through the static injectMUserStore, which
 * can also be called directly with any UserStore.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MySosActivity_MembersInjector implements MembersInjector<MySosActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public MySosActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<MySosActivity> create(Provider<UserStore> mUserStoreProvider) {
    return new MySosActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(MySosActivity instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(MySosActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
