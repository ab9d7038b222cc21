/*
 * Injects a UserStore into AddRoleActivity for Dagger. Each injectMembers call gets a UserStore
 * from the provider and assigns it through injectMUserStore to the activity's package-visible
 * mUserStore field. create and the constructor only hold the provider.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddRoleActivity_MembersInjector implements MembersInjector<AddRoleActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public AddRoleActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<AddRoleActivity> create(Provider<UserStore> mUserStoreProvider) {
    return new AddRoleActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(AddRoleActivity instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(AddRoleActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
