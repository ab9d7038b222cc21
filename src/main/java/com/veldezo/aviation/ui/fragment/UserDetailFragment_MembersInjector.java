/*
 * Supplies UserDetailFragment with a UserStore. injectMembers takes a fresh value from the
 * provider on every call and writes it straight into the fragment's field.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserDetailFragment_MembersInjector implements MembersInjector<UserDetailFragment> {
  private final Provider<UserStore> mUserStoreProvider;

  public UserDetailFragment_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<UserDetailFragment> create(Provider<UserStore> mUserStoreProvider) {
    return new UserDetailFragment_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(UserDetailFragment instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Writes the given store straight into the fragment's field, so the field must not be private.
   */
  public static void injectMUserStore(UserDetailFragment instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
