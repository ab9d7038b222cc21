/*
 * Supplies a FriendScoreActivity with its UserStore. injectMembers takes one instance from the
 * provider on each call and writes it into the activity's mUserStore field through the static
 * helper. Other code can also call that helper directly with a UserStore it already has.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendScoreActivity_MembersInjector implements MembersInjector<FriendScoreActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public FriendScoreActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<FriendScoreActivity> create(Provider<UserStore> mUserStoreProvider) {
    return new FriendScoreActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(FriendScoreActivity instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  /**
   * Plain field assignment, so mUserStore must stay non-private and reachable from this package.
   */
  public static void injectMUserStore(FriendScoreActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
