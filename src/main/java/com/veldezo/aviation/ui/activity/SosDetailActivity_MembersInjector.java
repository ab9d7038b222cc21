/*
 * Sets SosDetailActivity's mUserStore from a Provider: the constructor or create stores the
 * provider, and each injectMembers call asks it for a UserStore and assigns that through the
 * static injectMUserStore, which can also be called directly with a UserStore already in hand.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SosDetailActivity_MembersInjector
    implements MembersInjector<SosDetailActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public SosDetailActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<SosDetailActivity> create(
      Provider<UserStore> mUserStoreProvider) {
    return new SosDetailActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(SosDetailActivity instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(SosDetailActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
