/*
 * Dagger member injector for NotifyFriendProvider.ViewHolder that sets its mUserStore field.
 * injectMembers takes one UserStore from the provider and hands it to the static injectMUserStore,
 * which performs the plain field assignment. That static method can also be called directly with a
 * store already obtained.
 */
package com.veldezo.aviation.adapter;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotifyFriendProvider_ViewHolder_MembersInjector implements MembersInjector<NotifyFriendProvider.ViewHolder> {
  private final Provider<UserStore> mUserStoreProvider;

  public NotifyFriendProvider_ViewHolder_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<NotifyFriendProvider.ViewHolder> create(
      Provider<UserStore> mUserStoreProvider) {
    return new NotifyFriendProvider_ViewHolder_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(NotifyFriendProvider.ViewHolder instance) {
    // The provider is queried on every call, so each holder gets whatever it returns at injection
    // time.
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(NotifyFriendProvider.ViewHolder instance,
      UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
