/*
 * Dagger members injector that sets CircleProvider's mUserStore field from a Provider of
 * UserStore. injectMembers calls the provider's get on each call, and the static injectMUserStore
 * lets a caller set the field with an instance it already holds.
 */
package com.veldezo.aviation.adapter;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleProvider_MembersInjector implements MembersInjector<CircleProvider> {
  private final Provider<UserStore> mUserStoreProvider;

  public CircleProvider_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<CircleProvider> create(Provider<UserStore> mUserStoreProvider) {
    return new CircleProvider_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(CircleProvider instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(CircleProvider instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
