/*
 * Fills the UserStore field of GroupSettingFragment from a Dagger Provider. injectMembers asks the
 * provider for an instance on each call and assigns it straight to the field, which therefore
 * cannot be private.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupSettingFragment_MembersInjector implements MembersInjector<GroupSettingFragment> {
  private final Provider<UserStore> userStoreProvider;

  public GroupSettingFragment_MembersInjector(Provider<UserStore> userStoreProvider) {
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<GroupSettingFragment> create(Provider<UserStore> userStoreProvider) {
    return new GroupSettingFragment_MembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(GroupSettingFragment instance) {
    injectUserStore(instance, userStoreProvider.get());
  }

  /**
   * Assigns whatever UserStore it is given, without going through the provider.
   */
  public static void injectUserStore(GroupSettingFragment instance, UserStore userStore) {
    instance.userStore = userStore;
  }
}
