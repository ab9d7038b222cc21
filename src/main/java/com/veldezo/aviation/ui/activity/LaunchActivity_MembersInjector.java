/*
 * Dagger members injector that fills LaunchActivity's @Inject UserStore field. Each injectMembers
 * call asks the provider for an instance and passes it to the static injectMUserStore, which
 * writes the package-visible field directly. create is a static factory that wraps the given
 * provider in a new injector.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LaunchActivity_MembersInjector implements MembersInjector<LaunchActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public LaunchActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<LaunchActivity> create(Provider<UserStore> mUserStoreProvider) {
    return new LaunchActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(LaunchActivity instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(LaunchActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
