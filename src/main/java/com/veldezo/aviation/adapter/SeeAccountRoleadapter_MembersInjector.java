/*
 * Dagger members injector for SeeAccountRoleadapter: each injectMembers call takes a UserStore
 * from the provider and assigns it. The adapter's constructor triggers it through the activity
 * component.
 */
package com.veldezo.aviation.adapter;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the UserStore straight into SeeAccountRoleadapter.mUserStore, so that field must not be private.
 */
public final class SeeAccountRoleadapter_MembersInjector implements MembersInjector<SeeAccountRoleadapter> {
  private final Provider<UserStore> mUserStoreProvider;

  public SeeAccountRoleadapter_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<SeeAccountRoleadapter> create(Provider<UserStore> mUserStoreProvider) {
    return new SeeAccountRoleadapter_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(SeeAccountRoleadapter instance) {
    // Whether get returns a new or a shared instance depends on how UserStore is scoped in the
    // component.
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(SeeAccountRoleadapter instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
