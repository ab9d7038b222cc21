/*
 * Supplies the lord-setting fragment's UserStore by taking one instance from the provider on each
 * injectMembers call.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupLordSettingFragment_MembersInjector
    implements MembersInjector<GroupLordSettingFragment> {
  private final Provider<UserStore> mUserStoreProvider;

  public GroupLordSettingFragment_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<GroupLordSettingFragment> create(
      Provider<UserStore> mUserStoreProvider) {
    return new GroupLordSettingFragment_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(GroupLordSettingFragment instance) {
    // The direct field assignment means mUserStore must be visible from this package.
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(GroupLordSettingFragment instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
