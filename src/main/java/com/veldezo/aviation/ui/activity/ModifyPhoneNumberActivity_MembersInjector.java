/*
 * Fills ModifyPhoneNumberActivity's mUserStore during Dagger injection. create wraps the provider
 * in a new injector, and injectMembers then fetches one UserStore from that provider per call and
 * hands it to injectMUserStore to set the field.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifyPhoneNumberActivity_MembersInjector implements MembersInjector<ModifyPhoneNumberActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public ModifyPhoneNumberActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<ModifyPhoneNumberActivity> create(
      Provider<UserStore> mUserStoreProvider) {
    return new ModifyPhoneNumberActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(ModifyPhoneNumberActivity instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Static form that writes a given UserStore straight into the activity's field.
   */
  public static void injectMUserStore(ModifyPhoneNumberActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
