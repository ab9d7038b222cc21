/*
 * Lets Dagger fill MemberInfoMationActivity's mUserStore field. injectMembers asks the provider
 * for a UserStore and passes it to injectMUserStore, which assigns it directly. The constructor
 * and create only keep the provider, so nothing is fetched until injection.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemberInfoMationActivity_MembersInjector implements MembersInjector<MemberInfoMationActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public MemberInfoMationActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<MemberInfoMationActivity> create(Provider<UserStore> mUserStoreProvider) {
    return new MemberInfoMationActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(MemberInfoMationActivity instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Static, so a caller that already has a UserStore can set the field without a provider.
   */
  public static void injectMUserStore(MemberInfoMationActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
