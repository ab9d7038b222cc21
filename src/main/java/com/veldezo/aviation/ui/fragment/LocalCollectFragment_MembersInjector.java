/*
 * Lets Dagger set LocalCollectFragment's mUserStore. The instance built by create keeps a
 * provider, and injectMembers fetches one UserStore per call and assigns it through the static
 * helper.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalCollectFragment_MembersInjector implements MembersInjector<LocalCollectFragment> {
  private final Provider<UserStore> mUserStoreProvider;

  public LocalCollectFragment_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<LocalCollectFragment> create(Provider<UserStore> mUserStoreProvider) {
    return new LocalCollectFragment_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(LocalCollectFragment instance) {
    // provider.get() is called again on every injection; whether it returns the same store depends
    // on the provider's binding.
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(LocalCollectFragment instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
