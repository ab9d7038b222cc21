/*
 * Fills SettingPricatyFragment's UserStore and Retrofit fields. On every call, injectMembers asks
 * each provider for an instance, the store first and then Retrofit, and assigns them to the
 * package-visible fields. Each static inject method sets a single field, so a caller can inject
 * one dependency without the other.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SettingPricatyFragment_MembersInjector
    implements MembersInjector<SettingPricatyFragment> {
  private final Provider<UserStore> mUserStoreProvider;

  /**
   * Source of the Retrofit instance placed in the fragment's mService field.
   */
  private final Provider<Retrofit> mServiceProvider;

  public SettingPricatyFragment_MembersInjector(
      Provider<UserStore> mUserStoreProvider, Provider<Retrofit> mServiceProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<SettingPricatyFragment> create(
      Provider<UserStore> mUserStoreProvider, Provider<Retrofit> mServiceProvider) {
    return new SettingPricatyFragment_MembersInjector(mUserStoreProvider, mServiceProvider);
  }

  @Override
  public void injectMembers(SettingPricatyFragment instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMUserStore(
      SettingPricatyFragment instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }

  public static void injectMService(
      SettingPricatyFragment instance, Retrofit mService) {
    instance.mService = mService;
  }
}
