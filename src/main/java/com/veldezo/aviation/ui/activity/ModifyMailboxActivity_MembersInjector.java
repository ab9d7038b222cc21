/*
 * Supplies ModifyMailboxActivity's mUserStore for Dagger. The provider is only stored at
 * construction, and each injectMembers call takes one UserStore from it and writes it to the field
 * through injectMUserStore.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifyMailboxActivity_MembersInjector implements MembersInjector<ModifyMailboxActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public ModifyMailboxActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<ModifyMailboxActivity> create(Provider<UserStore> mUserStoreProvider) {
    return new ModifyMailboxActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(ModifyMailboxActivity instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Sets the field directly, so the static form works with any UserStore already at hand.
   */
  public static void injectMUserStore(ModifyMailboxActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
