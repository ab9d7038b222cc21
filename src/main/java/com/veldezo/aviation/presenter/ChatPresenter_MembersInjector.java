/*
 * Dagger members injector for ChatPresenter, filling its mUserStore and mService fields.
 * injectMembers asks each provider for one value per call, the UserStore first and then the
 * Retrofit, and passes them to the static setters, which can also be used on their own to set
 * either field.
 */
package com.veldezo.aviation.presenter;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ChatPresenter_MembersInjector implements MembersInjector<ChatPresenter> {
  private final Provider<UserStore> mUserStoreProvider;

  private final Provider<Retrofit> mServiceProvider;

  public ChatPresenter_MembersInjector(
      Provider<UserStore> mUserStoreProvider, Provider<Retrofit> mServiceProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<ChatPresenter> create(
      Provider<UserStore> mUserStoreProvider, Provider<Retrofit> mServiceProvider) {
    return new ChatPresenter_MembersInjector(mUserStoreProvider, mServiceProvider);
  }

  @Override
  public void injectMembers(ChatPresenter instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
    injectMService(instance, mServiceProvider.get());
  }

  /**
   * Assigns the field directly, so mUserStore and mService must stay visible within this package.
   */
  public static void injectMUserStore(ChatPresenter instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }

  public static void injectMService(ChatPresenter instance, Retrofit mService) {
    instance.mService = mService;
  }
}
