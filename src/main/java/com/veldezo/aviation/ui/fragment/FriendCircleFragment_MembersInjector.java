/*
 * Fills the UserStore field of FriendCircleFragment from a Provider. injectMembers asks the
 * provider for one value on each call and passes it to injectMUserStore, which writes the
 * package-private field directly.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendCircleFragment_MembersInjector implements MembersInjector<FriendCircleFragment> {
  private final Provider<UserStore> mUserStoreProvider;

  public FriendCircleFragment_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<FriendCircleFragment> create(
      Provider<UserStore> mUserStoreProvider) {
    return new FriendCircleFragment_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(FriendCircleFragment instance) {
    // get() is called once per injected fragment, so whether fragments share a store depends on
    // the provider.
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(FriendCircleFragment instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
