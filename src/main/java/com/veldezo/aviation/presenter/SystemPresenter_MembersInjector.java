/*
 * Dagger members injector for SystemPresenter, filling mService with a Retrofit and mUserStore
 * with a UserStore. injectMembers requests the service first and the store second, one value from
 * each provider per call, and routes them through the static setters, which can also be called
 * independently.
 */
package com.veldezo.aviation.presenter;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SystemPresenter_MembersInjector implements MembersInjector<SystemPresenter> {
  private final Provider<Retrofit> mServiceProvider;

  private final Provider<UserStore> mUserStoreProvider;

  public SystemPresenter_MembersInjector(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    this.mServiceProvider = mServiceProvider;
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<SystemPresenter> create(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    return new SystemPresenter_MembersInjector(mServiceProvider, mUserStoreProvider);
  }

  @Override
  public void injectMembers(SystemPresenter instance) {
    injectMService(instance, mServiceProvider.get());
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Writes the field directly, so SystemPresenter's fields must remain visible within this
   * package.
   */
  public static void injectMService(SystemPresenter instance, Retrofit mService) {
    instance.mService = mService;
  }

  public static void injectMUserStore(SystemPresenter instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
