/*
 * Dagger members injector for CustomFileMessageItemProvider. injectMembers pulls a UserStore from
 * the held Provider and passes it to the static injectUserStore, which assigns the provider's
 * userStore field. Because get() is called per injection, the provider's scope decides whether
 * repeated binds receive one shared instance.
 */
package com.veldezo.aviation.adapter.message;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomFileMessageItemProvider_MembersInjector implements MembersInjector<CustomFileMessageItemProvider> {
  private final Provider<UserStore> userStoreProvider;

  public CustomFileMessageItemProvider_MembersInjector(Provider<UserStore> userStoreProvider) {
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<CustomFileMessageItemProvider> create(
      Provider<UserStore> userStoreProvider) {
    return new CustomFileMessageItemProvider_MembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(CustomFileMessageItemProvider instance) {
    injectUserStore(instance, userStoreProvider.get());
  }

  public static void injectUserStore(CustomFileMessageItemProvider instance, UserStore userStore) {
    instance.userStore = userStore;
  }
}
