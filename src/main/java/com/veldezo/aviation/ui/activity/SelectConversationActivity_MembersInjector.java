/*
 * Dagger injector that sets SelectConversationActivity's mUserStore field from a provider; the
 * static create factory and the constructor both just keep that provider.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectConversationActivity_MembersInjector implements MembersInjector<SelectConversationActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public SelectConversationActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<SelectConversationActivity> create(
      Provider<UserStore> mUserStoreProvider) {
    return new SelectConversationActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(SelectConversationActivity instance) {
    // Each injection asks the provider again, so whether activities share one UserStore depends on
    // how the provider is scoped.
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(SelectConversationActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
