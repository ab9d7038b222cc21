/*
 * Dagger members injector for GaePresenter, filling mService with a Retrofit and mUserStore with a
 * UserStore. Each injectMembers call gets one value from each provider, Retrofit first, and passes
 * it to the matching static setter; the setters can also be called directly.
 */
package com.veldezo.aviation.presenter;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class GaePresenter_MembersInjector implements MembersInjector<GaePresenter> {
  private final Provider<Retrofit> mServiceProvider;

  private final Provider<UserStore> mUserStoreProvider;

  public GaePresenter_MembersInjector(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    this.mServiceProvider = mServiceProvider;
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<GaePresenter> create(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    return new GaePresenter_MembersInjector(mServiceProvider, mUserStoreProvider);
  }

  @Override
  public void injectMembers(GaePresenter instance) {
    injectMService(instance, mServiceProvider.get());
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Assigns the presenter's field directly, so the field cannot be private.
   */
  public static void injectMService(GaePresenter instance, Retrofit mService) {
    instance.mService = mService;
  }

  public static void injectMUserStore(GaePresenter instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
