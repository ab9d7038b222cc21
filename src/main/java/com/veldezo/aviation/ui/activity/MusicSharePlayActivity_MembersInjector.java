/*
 * Hands a MusicSharePlayActivity its UserStore. injectMembers takes one instance from the held
 * provider and passes it to injectUserStore, which assigns the field directly.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the UserStore straight into MusicSharePlayActivity.userStore, so that field must not be private.
 */
public final class MusicSharePlayActivity_MembersInjector implements MembersInjector<MusicSharePlayActivity> {
  /**
   * The source of UserStore instances. It is asked once per injectMembers call.
   */
  private final Provider<UserStore> userStoreProvider;

  public MusicSharePlayActivity_MembersInjector(Provider<UserStore> userStoreProvider) {
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<MusicSharePlayActivity> create(Provider<UserStore> userStoreProvider) {
    return new MusicSharePlayActivity_MembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(MusicSharePlayActivity instance) {
    // The provider is asked again on each call. The activity's field is unset until this runs.
    injectUserStore(instance, userStoreProvider.get());
  }

  public static void injectUserStore(MusicSharePlayActivity instance, UserStore userStore) {
    instance.userStore = userStore;
  }
}
