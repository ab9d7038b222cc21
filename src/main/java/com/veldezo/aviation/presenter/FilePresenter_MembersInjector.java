/*
 * Dagger members injector for FilePresenter that fills its mService and mUserStore fields.
 * injectMembers draws one Retrofit and then one UserStore from the providers on each call and
 * stores them through the static setters, which also let a caller inject either field with its own
 * value.
 */
package com.veldezo.aviation.presenter;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FilePresenter_MembersInjector implements MembersInjector<FilePresenter> {
  private final Provider<Retrofit> mServiceProvider;

  private final Provider<UserStore> mUserStoreProvider;

  public FilePresenter_MembersInjector(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    this.mServiceProvider = mServiceProvider;
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<FilePresenter> create(
      Provider<Retrofit> mServiceProvider, Provider<UserStore> mUserStoreProvider) {
    return new FilePresenter_MembersInjector(mServiceProvider, mUserStoreProvider);
  }

  @Override
  public void injectMembers(FilePresenter instance) {
    injectMService(instance, mServiceProvider.get());
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Plain field assignment, so the target fields must be reachable from this package.
   */
  public static void injectMService(FilePresenter instance, Retrofit mService) {
    instance.mService = mService;
  }

  public static void injectMUserStore(FilePresenter instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
