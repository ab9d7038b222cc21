/*
 * Assigns a UserStore to UserDetailMoreActivity's mUserStore: the Provider passed to the
 * constructor or to create is kept, injectMembers fetches a value from it each time it is called,
 * and the static injectMUserStore does the actual field write, usable on its own.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserDetailMoreActivity_MembersInjector
    implements MembersInjector<UserDetailMoreActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public UserDetailMoreActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<UserDetailMoreActivity> create(
      Provider<UserStore> mUserStoreProvider) {
    return new UserDetailMoreActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(UserDetailMoreActivity instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(UserDetailMoreActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
