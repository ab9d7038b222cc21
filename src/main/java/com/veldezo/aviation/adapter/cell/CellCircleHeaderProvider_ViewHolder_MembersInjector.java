/*
 * Dagger members injector that fills the package-visible mUserStore field of
 * CellCircleHeaderProvider.ViewHolder. injectMembers takes a value from the held Provider and
 * hands it to the static injectMUserStore, which only assigns the field.
 */
package com.veldezo.aviation.adapter.cell;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CellCircleHeaderProvider_ViewHolder_MembersInjector implements MembersInjector<CellCircleHeaderProvider.ViewHolder> {
  private final Provider<UserStore> mUserStoreProvider;

  public CellCircleHeaderProvider_ViewHolder_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<CellCircleHeaderProvider.ViewHolder> create(
      Provider<UserStore> mUserStoreProvider) {
    return new CellCircleHeaderProvider_ViewHolder_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(CellCircleHeaderProvider.ViewHolder instance) {
    // get() is called on each injection, so the provider's scope decides whether several view
    // holders share one UserStore.
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(CellCircleHeaderProvider.ViewHolder instance,
      UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
