/*
 * Fills the group activity's userStore from a Provider: create wraps the provider, injectMembers
 * takes one UserStore from it, and injectUserStore assigns the field directly, which requires the
 * field to be non-private.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfrontBuildingGroupActivity_MembersInjector
    implements MembersInjector<ConfrontBuildingGroupActivity> {
  private final Provider<UserStore> userStoreProvider;

  public ConfrontBuildingGroupActivity_MembersInjector(Provider<UserStore> userStoreProvider) {
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<ConfrontBuildingGroupActivity> create(
      Provider<UserStore> userStoreProvider) {
    return new ConfrontBuildingGroupActivity_MembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(ConfrontBuildingGroupActivity instance) {
    // Calls get() once for each injected activity; whether instances are shared is up to the
    // provider.
    injectUserStore(instance, userStoreProvider.get());
  }

  public static void injectUserStore(ConfrontBuildingGroupActivity instance, UserStore userStore) {
    instance.userStore = userStore;
  }
}
