/*
 * Supplies WindowCurtainsAdapter's injected field. create only wraps the provider, and
 * injectMembers takes one UserStore from it on each call and writes it into mUserStore. The static
 * injectMUserStore does the same assignment for a caller that already holds a UserStore.
 */
package com.veldezo.aviation.adapter;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WindowCurtainsAdapter_MembersInjector implements MembersInjector<WindowCurtainsAdapter> {
  private final Provider<UserStore> mUserStoreProvider;

  public WindowCurtainsAdapter_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<WindowCurtainsAdapter> create(
      Provider<UserStore> mUserStoreProvider) {
    return new WindowCurtainsAdapter_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(WindowCurtainsAdapter instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(WindowCurtainsAdapter instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
