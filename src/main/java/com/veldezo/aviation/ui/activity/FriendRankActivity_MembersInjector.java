/*
 * Dagger members injector that sets FriendRankActivity's mUserStore field. Each injectMembers call
 * takes a fresh value from the provider and assigns it through the static helper, so whatever
 * scope the provider has decides whether activities share one store.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendRankActivity_MembersInjector implements MembersInjector<FriendRankActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public FriendRankActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<FriendRankActivity> create(
      Provider<UserStore> mUserStoreProvider) {
    return new FriendRankActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(FriendRankActivity instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Assigns the field directly, so mUserStore must not be private.
   */
  public static void injectMUserStore(FriendRankActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
