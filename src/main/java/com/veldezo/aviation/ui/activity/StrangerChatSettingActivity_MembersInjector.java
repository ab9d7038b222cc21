/*
 * Holds a Provider of UserStore and, on each injectMembers call, takes one UserStore from it and
 * assigns it to the given StrangerChatSettingActivity's mUserStore through the static
 * injectMUserStore, which callers can also use with a UserStore they already have.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StrangerChatSettingActivity_MembersInjector
    implements MembersInjector<StrangerChatSettingActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public StrangerChatSettingActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<StrangerChatSettingActivity> create(
      Provider<UserStore> mUserStoreProvider) {
    return new StrangerChatSettingActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(StrangerChatSettingActivity instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(StrangerChatSettingActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
