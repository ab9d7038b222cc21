/*
 * Dagger member injection for QRCodeActivity: create wraps a Provider of UserStore, and
 * injectMembers writes one instance from it into mUserStore. The field must stay package-visible
 * because it is assigned from here.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QRCodeActivity_MembersInjector implements MembersInjector<QRCodeActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public QRCodeActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<QRCodeActivity> create(Provider<UserStore> mUserStoreProvider) {
    return new QRCodeActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(QRCodeActivity instance) {
    // get runs once per injection, and scoping decides whether instances are shared.
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(QRCodeActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
