/*
 * Fills the UserStore field of ChatAloneSettingFragment from a Provider. injectMembers asks the
 * provider for one value on each call and passes it to injectMUserStore, which writes the
 * package-private field directly.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatAloneSettingFragment_MembersInjector implements MembersInjector<ChatAloneSettingFragment> {
  private final Provider<UserStore> mUserStoreProvider;

  public ChatAloneSettingFragment_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<ChatAloneSettingFragment> create(
      Provider<UserStore> mUserStoreProvider) {
    return new ChatAloneSettingFragment_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(ChatAloneSettingFragment instance) {
    // get() is called once per injected fragment, so whether fragments share a store depends on
    // the provider.
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(ChatAloneSettingFragment instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
