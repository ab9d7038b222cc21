/*
 * Puts a UserStore into SettingMessageFragment. injectMembers requests an instance from the
 * provider each time it runs and stores it in the fragment's package-visible mUserStore field. The
 * static injectMUserStore sets the field from a store passed in by the caller.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingMessageFragment_MembersInjector implements
    MembersInjector<SettingMessageFragment> {
  private final Provider<UserStore> mUserStoreProvider;

  public SettingMessageFragment_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<SettingMessageFragment> create(Provider<UserStore> mUserStoreProvider) {
    return new SettingMessageFragment_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(SettingMessageFragment instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(SettingMessageFragment instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
