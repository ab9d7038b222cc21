/*
 * Fills a ConversationActivity's userStore field. injectMembers takes a UserStore from the held
 * provider on each call and passes it to injectUserStore, which only assigns the field. create and
 * the constructor just keep the provider.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationActivity_MembersInjector implements MembersInjector<ConversationActivity> {
  private final Provider<UserStore> userStoreProvider;

  public ConversationActivity_MembersInjector(Provider<UserStore> userStoreProvider) {
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<ConversationActivity> create(Provider<UserStore> userStoreProvider) {
    return new ConversationActivity_MembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(ConversationActivity instance) {
    injectUserStore(instance, userStoreProvider.get());
  }

  public static void injectUserStore(ConversationActivity instance, UserStore userStore) {
    instance.userStore = userStore;
  }
}
