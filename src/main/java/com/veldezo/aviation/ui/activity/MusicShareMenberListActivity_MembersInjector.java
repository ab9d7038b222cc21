/*
 * Dagger members injector that sets the activity's userStore field. injectMembers takes a value
 * from the Provider on each call and passes it to the static injectUserStore.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicShareMenberListActivity_MembersInjector implements MembersInjector<MusicShareMenberListActivity> {
  private final Provider<UserStore> userStoreProvider;

  public MusicShareMenberListActivity_MembersInjector(Provider<UserStore> userStoreProvider) {
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<MusicShareMenberListActivity> create(
      Provider<UserStore> userStoreProvider) {
    return new MusicShareMenberListActivity_MembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(MusicShareMenberListActivity instance) {
    injectUserStore(instance, userStoreProvider.get());
  }

  /**
   * Assigns the package-private field directly, which requires this class to share the activity's
   * package.
   */
  public static void injectUserStore(MusicShareMenberListActivity instance, UserStore userStore) {
    instance.userStore = userStore;
  }
}
