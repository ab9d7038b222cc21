/*
 * Fills a MyCollectionFragment's mUserStore field with a UserStore taken from the provider passed
 * at construction. injectMembers asks the provider on each call. The static injectMUserStore
 * assigns a given store directly, without the provider.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCollectionFragment_MembersInjector implements MembersInjector<MyCollectionFragment> {
  private final Provider<UserStore> mUserStoreProvider;

  public MyCollectionFragment_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<MyCollectionFragment> create(Provider<UserStore> mUserStoreProvider) {
    return new MyCollectionFragment_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(MyCollectionFragment instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(MyCollectionFragment instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
