/*
 * Dagger members injector for MainUserSwitchadapter: on each injectMembers call it takes a
 * UserStore from its provider and assigns it. The adapter's constructor reaches it through the
 * activity component's inject call.
 */
package com.veldezo.aviation.adapter;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the UserStore straight into MainUserSwitchadapter.mUserStore, so that field must not be private.
 */
public final class MainUserSwitchadapter_MembersInjector implements MembersInjector<MainUserSwitchadapter> {
  private final Provider<UserStore> mUserStoreProvider;

  public MainUserSwitchadapter_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<MainUserSwitchadapter> create(Provider<UserStore> mUserStoreProvider) {
    return new MainUserSwitchadapter_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(MainUserSwitchadapter instance) {
    // Whether get returns a new or a shared instance depends on how UserStore is bound in the
    // component.
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(MainUserSwitchadapter instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
