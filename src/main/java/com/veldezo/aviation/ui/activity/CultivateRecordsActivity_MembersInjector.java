/*
 * Fills CultivateRecordsActivity's mUserStore field. injectMembers draws one UserStore from the
 * held provider on every call and passes it to injectMUserStore, a static plain assignment that
 * can also be called directly with any UserStore.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CultivateRecordsActivity_MembersInjector implements MembersInjector<CultivateRecordsActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public CultivateRecordsActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<CultivateRecordsActivity> create(Provider<UserStore> mUserStoreProvider) {
    return new CultivateRecordsActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(CultivateRecordsActivity instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(CultivateRecordsActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
