/*
 * Dagger members injector for SmsPresenter that sets mService to a Retrofit and mUserStore to a
 * UserStore. Each injectMembers call fetches the service first and the store second from the
 * providers and passes them to the static setters, which callers may also invoke directly.
 */
package com.veldezo.aviation.presenter;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SmsPresenter_MembersInjector implements MembersInjector<SmsPresenter> {
  private final Provider<Retrofit> mServiceProvider;

  private final Provider<UserStore> mUserStoreProvider;

  public SmsPresenter_MembersInjector(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    this.mServiceProvider = mServiceProvider;
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<SmsPresenter> create(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    return new SmsPresenter_MembersInjector(mServiceProvider, mUserStoreProvider);
  }

  @Override
  public void injectMembers(SmsPresenter instance) {
    injectMService(instance, mServiceProvider.get());
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Assigns the presenter's field directly, so it must not be private.
   */
  public static void injectMService(SmsPresenter instance, Retrofit mService) {
    instance.mService = mService;
  }

  public static void injectMUserStore(SmsPresenter instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
