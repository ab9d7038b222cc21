/*
 * Assigns a UserStore to SettingChatFragment. Each injectMembers call pulls one instance from the
 * provider and sets the package-visible mUserStore field directly. The static injectMUserStore
 * lets a caller set that field with a store it already holds.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingChatFragment_MembersInjector
    implements MembersInjector<SettingChatFragment> {
  private final Provider<UserStore> mUserStoreProvider;

  public SettingChatFragment_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<SettingChatFragment> create(Provider<UserStore> mUserStoreProvider) {
    return new SettingChatFragment_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(SettingChatFragment instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(SettingChatFragment instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
