/*
 * Sets the music activity's userStore field from a Provider: create wraps the provider,
 * injectMembers takes one UserStore from it and hands it to injectUserStore. injectUserStore
 * assigns the field directly, so the field must stay non-private.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfrontBuildMusicActivity_MembersInjector
    implements MembersInjector<ConfrontBuildMusicActivity> {
  private final Provider<UserStore> userStoreProvider;

  public ConfrontBuildMusicActivity_MembersInjector(Provider<UserStore> userStoreProvider) {
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<ConfrontBuildMusicActivity> create(
      Provider<UserStore> userStoreProvider) {
    return new ConfrontBuildMusicActivity_MembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(ConfrontBuildMusicActivity instance) {
    // Calls get() once for each injection; whether the instance is shared is up to the provider.
    injectUserStore(instance, userStoreProvider.get());
  }

  public static void injectUserStore(ConfrontBuildMusicActivity instance, UserStore userStore) {
    instance.userStore = userStore;
  }
}
