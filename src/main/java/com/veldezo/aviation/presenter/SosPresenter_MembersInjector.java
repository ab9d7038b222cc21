/*
 * Dagger members injector for SosPresenter: injectMembers takes one Retrofit and then one
 * UserStore from the providers on each call and writes them into mService and mUserStore through
 * the static setters, which can also set either field with a value from elsewhere.
 */
package com.veldezo.aviation.presenter;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SosPresenter_MembersInjector implements MembersInjector<SosPresenter> {
  private final Provider<Retrofit> mServiceProvider;

  private final Provider<UserStore> mUserStoreProvider;

  public SosPresenter_MembersInjector(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    this.mServiceProvider = mServiceProvider;
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<SosPresenter> create(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    return new SosPresenter_MembersInjector(mServiceProvider, mUserStoreProvider);
  }

  @Override
  public void injectMembers(SosPresenter instance) {
    injectMService(instance, mServiceProvider.get());
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Field assignment without checks, so whatever the caller passes, null included, is stored.
   */
  public static void injectMService(SosPresenter instance, Retrofit mService) {
    instance.mService = mService;
  }

  public static void injectMUserStore(SosPresenter instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
