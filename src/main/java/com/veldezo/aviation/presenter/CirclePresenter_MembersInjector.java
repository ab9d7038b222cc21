/*
 * Dagger members injector for CirclePresenter, which sets its mService field to a Retrofit and its
 * mUserStore field to a UserStore. injectMembers fetches one value from each provider per call,
 * the service first, and hands them to the static setters, which callers may also use directly.
 */
package com.veldezo.aviation.presenter;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CirclePresenter_MembersInjector implements MembersInjector<CirclePresenter> {
  private final Provider<Retrofit> mServiceProvider;

  private final Provider<UserStore> mUserStoreProvider;

  public CirclePresenter_MembersInjector(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    this.mServiceProvider = mServiceProvider;
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<CirclePresenter> create(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    return new CirclePresenter_MembersInjector(mServiceProvider, mUserStoreProvider);
  }

  @Override
  public void injectMembers(CirclePresenter instance) {
    injectMService(instance, mServiceProvider.get());
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Writes straight into the presenter's field, so both fields need package or wider access.
   */
  public static void injectMService(CirclePresenter instance, Retrofit mService) {
    instance.mService = mService;
  }

  public static void injectMUserStore(CirclePresenter instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
