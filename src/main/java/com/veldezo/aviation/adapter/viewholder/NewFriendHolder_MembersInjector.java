/*
 * Sets NewFriendHolder's userStore field from a Provider. Each time injectMembers runs, it asks
 * the provider for an instance and passes it to injectUserStore, which writes the package-visible
 * field directly.
 */
package com.veldezo.aviation.adapter.viewholder;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewFriendHolder_MembersInjector implements MembersInjector<NewFriendHolder> {
  private final Provider<UserStore> userStoreProvider;

  public NewFriendHolder_MembersInjector(Provider<UserStore> userStoreProvider) {
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<NewFriendHolder> create(Provider<UserStore> userStoreProvider) {
    return new NewFriendHolder_MembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(NewFriendHolder instance) {
    // get() is called once per call; whether it returns the same UserStore each time depends on
    // the provider's scope.
    injectUserStore(instance, userStoreProvider.get());
  }

  public static void injectUserStore(NewFriendHolder instance, UserStore userStore) {
    instance.userStore = userStore;
  }
}
