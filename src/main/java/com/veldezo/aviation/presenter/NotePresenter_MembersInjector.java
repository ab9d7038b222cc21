/*
 * Dagger members injector for NotePresenter: injectMembers pulls one Retrofit and then one
 * UserStore from the providers for each call and stores them in mService and mUserStore through
 * the static setters, which can also be called alone with values obtained elsewhere.
 */
package com.veldezo.aviation.presenter;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NotePresenter_MembersInjector implements MembersInjector<NotePresenter> {
  private final Provider<Retrofit> mServiceProvider;

  private final Provider<UserStore> mUserStoreProvider;

  public NotePresenter_MembersInjector(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    this.mServiceProvider = mServiceProvider;
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<NotePresenter> create(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    return new NotePresenter_MembersInjector(mServiceProvider, mUserStoreProvider);
  }

  @Override
  public void injectMembers(NotePresenter instance) {
    injectMService(instance, mServiceProvider.get());
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Direct assignment, so NotePresenter's fields must stay visible to this package.
   */
  public static void injectMService(NotePresenter instance, Retrofit mService) {
    instance.mService = mService;
  }

  public static void injectMUserStore(NotePresenter instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
