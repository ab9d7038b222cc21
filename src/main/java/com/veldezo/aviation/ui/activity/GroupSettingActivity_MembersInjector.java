/*
 * Fills GroupSettingActivity's mUserStore from a Provider: each injectMembers call takes a fresh
 * value with get() and writes it straight into the activity's package-visible field.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupSettingActivity_MembersInjector implements MembersInjector<GroupSettingActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public GroupSettingActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<GroupSettingActivity> create(Provider<UserStore> mUserStoreProvider) {
      return new GroupSettingActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(GroupSettingActivity instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Static so the store can be set without an injector instance; it must sit in the activity's
   * package because mUserStore is package-private.
   */
  public static void injectMUserStore(GroupSettingActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
