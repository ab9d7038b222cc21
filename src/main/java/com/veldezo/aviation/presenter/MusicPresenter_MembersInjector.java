/*
 * Dagger members injector for MusicPresenter, which assigns a Retrofit to mService and a UserStore
 * to mUserStore. injectMembers asks the service provider first and the store provider second on
 * every call, then hands each value to its static setter, usable on its own as well.
 */
package com.veldezo.aviation.presenter;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MusicPresenter_MembersInjector implements MembersInjector<MusicPresenter> {
  private final Provider<Retrofit> mServiceProvider;

  private final Provider<UserStore> mUserStoreProvider;

  public MusicPresenter_MembersInjector(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    this.mServiceProvider = mServiceProvider;
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<MusicPresenter> create(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    return new MusicPresenter_MembersInjector(mServiceProvider, mUserStoreProvider);
  }

  @Override
  public void injectMembers(MusicPresenter instance) {
    injectMService(instance, mServiceProvider.get());
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Writes the field directly, so both MusicPresenter fields need at least package access.
   */
  public static void injectMService(MusicPresenter instance, Retrofit mService) {
    instance.mService = mService;
  }

  public static void injectMUserStore(MusicPresenter instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
