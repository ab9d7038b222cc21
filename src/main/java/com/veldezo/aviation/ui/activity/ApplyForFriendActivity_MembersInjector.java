/*
 * Assigns the activity's injected UserStore. injectMembers asks the provider for an instance on
 * each call and hands it to injectMUserStore, which writes the field directly.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplyForFriendActivity_MembersInjector implements MembersInjector<ApplyForFriendActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public ApplyForFriendActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<ApplyForFriendActivity> create(
      Provider<UserStore> mUserStoreProvider) {
    return new ApplyForFriendActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(ApplyForFriendActivity instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(ApplyForFriendActivity instance, UserStore mUserStore) {
    // This works because mUserStore is package-private and this class lives in the activity's
    // package.
    instance.mUserStore = mUserStore;
  }
}
