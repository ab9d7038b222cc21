/*
 * Dagger member injection for CallHistoryActivity: the injector keeps a Provider of UserStore, and
 * each injectMembers call takes one instance from it and assigns it through the static
 * injectMUserStore helper, which can also be called directly with a ready UserStore.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the UserStore straight into CallHistoryActivity.mUserStore, so that field must not be private.
 */
public final class CallHistoryActivity_MembersInjector implements MembersInjector<CallHistoryActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public CallHistoryActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<CallHistoryActivity> create(Provider<UserStore> mUserStoreProvider) {
    return new CallHistoryActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(CallHistoryActivity instance) {
    // get() runs on every injection, so whether several activities share one UserStore depends on
    // the provider's scope, not on this class.
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(CallHistoryActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
