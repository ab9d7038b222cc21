/*
 * Dagger members injector for EvaluatePresenter, setting its mService to a Retrofit and its
 * mUserStore to a UserStore. Every injectMembers call pulls a fresh value from each provider, the
 * Retrofit before the store, and routes them through the static setters, which can also be called
 * alone.
 */
package com.veldezo.aviation.presenter;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class EvaluatePresenter_MembersInjector implements MembersInjector<EvaluatePresenter> {
  private final Provider<Retrofit> mServiceProvider;

  private final Provider<UserStore> mUserStoreProvider;

  public EvaluatePresenter_MembersInjector(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    this.mServiceProvider = mServiceProvider;
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<EvaluatePresenter> create(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    return new EvaluatePresenter_MembersInjector(mServiceProvider, mUserStoreProvider);
  }

  @Override
  public void injectMembers(EvaluatePresenter instance) {
    injectMService(instance, mServiceProvider.get());
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * These setters assign the fields directly, so EvaluatePresenter must keep both fields
   * non-private.
   */
  public static void injectMService(EvaluatePresenter instance, Retrofit mService) {
    instance.mService = mService;
  }

  public static void injectMUserStore(EvaluatePresenter instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
