/*
 * Supplies VerificationCellphoneActivity with its mUserStore. The constructor and the static
 * create both keep the given Provider; every injectMembers call pulls one UserStore from that
 * provider and hands it to the static injectMUserStore, which writes the field and can also be
 * called directly with an existing UserStore.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerificationCellphoneActivity_MembersInjector
    implements MembersInjector<VerificationCellphoneActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public VerificationCellphoneActivity_MembersInjector(
      Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<VerificationCellphoneActivity> create(
      Provider<UserStore> mUserStoreProvider) {
    return new VerificationCellphoneActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(VerificationCellphoneActivity instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(VerificationCellphoneActivity instance,
      UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
