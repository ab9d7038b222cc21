/*
 * Injects a UserStore into ModifyPasswordActivity's mUserStore field for Dagger. The provider kept
 * by create or the constructor is queried once per injectMembers call, and the result is assigned
 * through the static injectMUserStore.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifyPasswordActivity_MembersInjector implements MembersInjector<ModifyPasswordActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public ModifyPasswordActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<ModifyPasswordActivity> create(
      Provider<UserStore> mUserStoreProvider) {
    return new ModifyPasswordActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(ModifyPasswordActivity instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Direct assignment, usable without going through the provider.
   */
  public static void injectMUserStore(ModifyPasswordActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
