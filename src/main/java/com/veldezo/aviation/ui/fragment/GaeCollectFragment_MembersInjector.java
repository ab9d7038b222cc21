/*
 * Fills GaeCollectFragment's mUserStore field from a Provider<UserStore>: create wraps the
 * provider, and injectMembers asks it for a value on each call and passes that value to
 * injectMUserStore.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GaeCollectFragment_MembersInjector implements MembersInjector<GaeCollectFragment> {
  private final Provider<UserStore> mUserStoreProvider;

  public GaeCollectFragment_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<GaeCollectFragment> create(Provider<UserStore> mUserStoreProvider) {
    return new GaeCollectFragment_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(GaeCollectFragment instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Assigns straight to the field, so it works without a provider but needs mUserStore to stay
   * visible within the package.
   */
  public static void injectMUserStore(GaeCollectFragment instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
