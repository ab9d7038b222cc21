/*
 * Dagger members injector for ContactPresenter: each injectMembers call takes one Retrofit and
 * then one UserStore from the providers and stores them in the presenter's mService and mUserStore
 * fields through the static setters, which can also be called with values obtained elsewhere.
 */
package com.veldezo.aviation.presenter;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ContactPresenter_MembersInjector implements MembersInjector<ContactPresenter> {
  private final Provider<Retrofit> mServiceProvider;

  private final Provider<UserStore> mUserStoreProvider;

  public ContactPresenter_MembersInjector(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    this.mServiceProvider = mServiceProvider;
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<ContactPresenter> create(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    return new ContactPresenter_MembersInjector(mServiceProvider, mUserStoreProvider);
  }

  @Override
  public void injectMembers(ContactPresenter instance) {
    injectMService(instance, mServiceProvider.get());
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Direct field assignment means ContactPresenter must keep mService and mUserStore non-private.
   */
  public static void injectMService(ContactPresenter instance, Retrofit mService) {
    instance.mService = mService;
  }

  public static void injectMUserStore(ContactPresenter instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
