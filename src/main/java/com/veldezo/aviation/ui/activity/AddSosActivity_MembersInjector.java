/*
 * Injects a UserStore into AddSosActivity for Dagger. Each injectMembers call gets a UserStore
 * from the provider and assigns it through injectMUserStore to the activity's package-visible
 * mUserStore field. create and the constructor only hold the provider.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddSosActivity_MembersInjector implements MembersInjector<AddSosActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public AddSosActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<AddSosActivity> create(Provider<UserStore> mUserStoreProvider) {
    return new AddSosActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(AddSosActivity instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(AddSosActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
