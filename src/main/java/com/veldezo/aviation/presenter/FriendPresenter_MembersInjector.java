/*
 * Dagger members injector for FriendPresenter: injectMembers requests a Retrofit and then a
 * UserStore from its providers on every call and writes them into the presenter's mService and
 * mUserStore fields via the static setters, which can be used separately with values from
 * elsewhere.
 */
package com.veldezo.aviation.presenter;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FriendPresenter_MembersInjector implements MembersInjector<FriendPresenter> {
  private final Provider<Retrofit> mServiceProvider;

  private final Provider<UserStore> mUserStoreProvider;

  public FriendPresenter_MembersInjector(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    this.mServiceProvider = mServiceProvider;
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<FriendPresenter> create(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    return new FriendPresenter_MembersInjector(mServiceProvider, mUserStoreProvider);
  }

  @Override
  public void injectMembers(FriendPresenter instance) {
    injectMService(instance, mServiceProvider.get());
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Sets the field without any check, so a null from the caller is stored as is.
   */
  public static void injectMService(FriendPresenter instance, Retrofit mService) {
    instance.mService = mService;
  }

  public static void injectMUserStore(FriendPresenter instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
