/*
 * Dagger members injector for MessagePresenter: on each injectMembers call it takes a Retrofit and
 * then a UserStore from the providers and stores them in mService and mUserStore through the
 * static setters, which other code may also call to set one field by itself.
 */
package com.veldezo.aviation.presenter;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MessagePresenter_MembersInjector implements MembersInjector<MessagePresenter> {
  private final Provider<Retrofit> mServiceProvider;

  private final Provider<UserStore> mUserStoreProvider;

  public MessagePresenter_MembersInjector(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    this.mServiceProvider = mServiceProvider;
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<MessagePresenter> create(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    return new MessagePresenter_MembersInjector(mServiceProvider, mUserStoreProvider);
  }

  @Override
  public void injectMembers(MessagePresenter instance) {
    injectMService(instance, mServiceProvider.get());
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Field is written directly, so MessagePresenter must keep it non-private and in this package.
   */
  public static void injectMService(MessagePresenter instance, Retrofit mService) {
    instance.mService = mService;
  }

  public static void injectMUserStore(MessagePresenter instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
