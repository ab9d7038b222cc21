/*
 * Dagger members injector for NotifyPresenter, filling its mUserStore and mService fields. Unlike
 * most injectors here, injectMembers asks the UserStore provider first and the Retrofit provider
 * second, one value each per call, then stores them through the static setters, which can also be
 * used directly.
 */
package com.veldezo.aviation.presenter;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NotifyPresenter_MembersInjector implements MembersInjector<NotifyPresenter> {
  private final Provider<UserStore> mUserStoreProvider;

  private final Provider<Retrofit> mServiceProvider;

  public NotifyPresenter_MembersInjector(
      Provider<UserStore> mUserStoreProvider, Provider<Retrofit> mServiceProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<NotifyPresenter> create(
      Provider<UserStore> mUserStoreProvider, Provider<Retrofit> mServiceProvider) {
    return new NotifyPresenter_MembersInjector(mUserStoreProvider, mServiceProvider);
  }

  @Override
  public void injectMembers(NotifyPresenter instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
    injectMService(instance, mServiceProvider.get());
  }

  /**
   * Sets the field directly, so NotifyPresenter must keep mUserStore and mService non-private.
   */
  public static void injectMUserStore(NotifyPresenter instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }

  public static void injectMService(NotifyPresenter instance, Retrofit mService) {
    instance.mService = mService;
  }
}
