/*
 * Sets the Retrofit and UserStore fields of a UserPresenter from two providers. injectMembers
 * calls get() on each provider once per call and passes the results to the static inject methods,
 * service first, then store. The static methods only assign the fields, so they can also be called
 * directly with values that don't come from a provider.
 */
package com.veldezo.aviation.presenter;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserPresenter_MembersInjector implements MembersInjector<UserPresenter> {
  private final Provider<Retrofit> mServiceProvider;

  private final Provider<UserStore> mUserStoreProvider;

  public UserPresenter_MembersInjector(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    this.mServiceProvider = mServiceProvider;
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<UserPresenter> create(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    return new UserPresenter_MembersInjector(mServiceProvider, mUserStoreProvider);
  }

  @Override
  public void injectMembers(UserPresenter instance) {
    // Each call asks the provider again, so the provider decides whether presenters share one
    // Retrofit or get a fresh one.
    injectMService(instance, mServiceProvider.get());
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Writes straight to the field, so the field must stay visible from this package.
   */
  public static void injectMService(UserPresenter instance, Retrofit mService) {
    instance.mService = mService;
  }

  public static void injectMUserStore(UserPresenter instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
