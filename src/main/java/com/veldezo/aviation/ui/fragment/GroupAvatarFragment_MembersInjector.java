package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupAvatarFragment_MembersInjector implements MembersInjector<GroupAvatarFragment> {
  private final Provider<UserStore> userStoreProvider;

  public GroupAvatarFragment_MembersInjector(Provider<UserStore> userStoreProvider) {
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<GroupAvatarFragment> create(
      Provider<UserStore> userStoreProvider) {
    return new GroupAvatarFragment_MembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(GroupAvatarFragment instance) {
    injectUserStore(instance, userStoreProvider.get());
  }

  public static void injectUserStore(GroupAvatarFragment instance, UserStore userStore) {
    instance.userStore = userStore;
  }
}
