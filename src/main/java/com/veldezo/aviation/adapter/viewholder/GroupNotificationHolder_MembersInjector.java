/*
 * Dagger members injector for GroupNotificationHolder. It holds a provider of UserStore, and for
 * each holder passed in it takes one UserStore from the provider and assigns it straight to the
 * holder's field.
 */
package com.veldezo.aviation.adapter.viewholder;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the UserStore straight into GroupNotificationHolder.userStore, so that field must not be private.
 */
public final class GroupNotificationHolder_MembersInjector implements MembersInjector<GroupNotificationHolder> {
  private final Provider<UserStore> userStoreProvider;

  public GroupNotificationHolder_MembersInjector(Provider<UserStore> userStoreProvider) {
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<GroupNotificationHolder> create(Provider<UserStore> userStoreProvider) {
    return new GroupNotificationHolder_MembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(GroupNotificationHolder instance) {
    // get is called once per holder; whether it returns the same UserStore each time depends on
    // the provider's scope.
    injectUserStore(instance, userStoreProvider.get());
  }

  public static void injectUserStore(GroupNotificationHolder instance, UserStore userStore) {
    instance.userStore = userStore;
  }
}
