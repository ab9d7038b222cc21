/*
 * Supplies the invitation fragment's UserStore. injectMembers takes one instance from the provider
 * on each call and assigns it directly to the fragment's field.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupInitiateInvitationFragment_MembersInjector
    implements MembersInjector<GroupInitiateInvitationFragment> {
  private final Provider<UserStore> mUserStoreProvider;

  public GroupInitiateInvitationFragment_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<GroupInitiateInvitationFragment> create(
      Provider<UserStore> mUserStoreProvider) {
    return new GroupInitiateInvitationFragment_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(GroupInitiateInvitationFragment instance) {
    // Fetches from the provider only at injection time. The constructor and create just store the
    // provider.
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(GroupInitiateInvitationFragment instance,
      UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
