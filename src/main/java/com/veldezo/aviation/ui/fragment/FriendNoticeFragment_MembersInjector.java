/*
 * Fills the UserStore field of FriendNoticeFragment from a Provider. injectMembers asks the
 * provider for one value on each call and passes it to injectMUserStore, which writes the
 * package-private field directly.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendNoticeFragment_MembersInjector implements MembersInjector<FriendNoticeFragment> {
  private final Provider<UserStore> mUserStoreProvider;

  public FriendNoticeFragment_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<FriendNoticeFragment> create(
      Provider<UserStore> mUserStoreProvider) {
    return new FriendNoticeFragment_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(FriendNoticeFragment instance) {
    // get() is called once per injected fragment, so whether fragments share a store depends on
    // the provider.
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(FriendNoticeFragment instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
