/*
 * Fills the UserStore field of AccountAndRoleFragment from a Provider. injectMembers asks the
 * provider for one value on each call and passes it to injectMUserStore, which writes the
 * package-private field directly.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountAndRoleFragment_MembersInjector implements MembersInjector<AccountAndRoleFragment> {
  private final Provider<UserStore> mUserStoreProvider;

  public AccountAndRoleFragment_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<AccountAndRoleFragment> create(
      Provider<UserStore> mUserStoreProvider) {
    return new AccountAndRoleFragment_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(AccountAndRoleFragment instance) {
    // Whether injected fragments share one UserStore depends on the scope of the provider, since
    // get() is called anew for every instance.
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(AccountAndRoleFragment instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
