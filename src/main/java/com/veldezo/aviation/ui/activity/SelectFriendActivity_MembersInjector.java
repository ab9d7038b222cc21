/*
 * Dagger injector for SelectFriendActivity that reads one UserStore from its provider on each
 * injectMembers call and writes it into the activity's mUserStore field.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectFriendActivity_MembersInjector implements MembersInjector<SelectFriendActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public SelectFriendActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<SelectFriendActivity> create(Provider<UserStore> mUserStoreProvider) {
    return new SelectFriendActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(SelectFriendActivity instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Assigns the field directly, so mUserStore must stay non-private in the activity.
   */
  public static void injectMUserStore(SelectFriendActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
