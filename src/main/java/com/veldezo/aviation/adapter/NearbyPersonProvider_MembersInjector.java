/*
 * Dagger member injector that fills NearbyPersonProvider's mUserStore field. injectMembers asks
 * the provider for a UserStore on each call and passes it to the static injectMUserStore, which
 * just assigns the field. Callers that already hold a store can therefore inject it without a
 * provider.
 */
package com.veldezo.aviation.adapter;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NearbyPersonProvider_MembersInjector implements MembersInjector<NearbyPersonProvider> {
  private final Provider<UserStore> mUserStoreProvider;

  public NearbyPersonProvider_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<NearbyPersonProvider> create(
      Provider<UserStore> mUserStoreProvider) {
    return new NearbyPersonProvider_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(NearbyPersonProvider instance) {
    // A fresh get per call means each injected instance receives whatever the provider returns at
    // that time.
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(NearbyPersonProvider instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
