/*
 * Fills a NotifyListFragment's mUserStore field with a UserStore taken from the provider held by
 * this injector. injectMembers asks the provider on each call. The static injectMUserStore sets a
 * given store directly.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotifyListFragment_MembersInjector implements MembersInjector<NotifyListFragment> {
  private final Provider<UserStore> mUserStoreProvider;

  public NotifyListFragment_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<NotifyListFragment> create(Provider<UserStore> mUserStoreProvider) {
    return new NotifyListFragment_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(NotifyListFragment instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(NotifyListFragment instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
