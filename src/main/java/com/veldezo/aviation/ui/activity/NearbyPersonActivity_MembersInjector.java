/*
 * Sets NearbyPersonActivity's mUserStore field from a Provider of UserStore. The provider is held
 * for the injector's lifetime and asked for a value on every injectMembers call. injectMUserStore
 * does the assignment and can also be called directly with a UserStore.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NearbyPersonActivity_MembersInjector implements MembersInjector<NearbyPersonActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public NearbyPersonActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<NearbyPersonActivity> create(Provider<UserStore> mUserStoreProvider) {
    return new NearbyPersonActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(NearbyPersonActivity instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(NearbyPersonActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
