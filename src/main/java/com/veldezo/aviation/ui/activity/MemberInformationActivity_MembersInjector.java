/*
 * Gives MemberInformationActivity its mUserStore through Dagger. Each injectMembers call fetches
 * one UserStore from the stored provider and passes it to the static injectMUserStore for
 * assignment. Building the injector with create or the constructor fetches nothing yet.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemberInformationActivity_MembersInjector implements MembersInjector<MemberInformationActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public MemberInformationActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<MemberInformationActivity> create(Provider<UserStore> mUserStoreProvider) {
    return new MemberInformationActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(MemberInformationActivity instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Assigns the field directly and can be called without any provider.
   */
  public static void injectMUserStore(MemberInformationActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
