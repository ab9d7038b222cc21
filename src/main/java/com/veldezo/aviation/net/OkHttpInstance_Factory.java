/*
 * Dagger factory for OkHttpInstance: get takes a UserStore from the provider and builds a new
 * instance on every call, and newInstance does the same with a store passed in directly.
 */
package com.veldezo.aviation.net;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OkHttpInstance_Factory implements Factory<OkHttpInstance> {
  private final Provider<UserStore> userStoreProvider;

  public OkHttpInstance_Factory(Provider<UserStore> userStoreProvider) {
    this.userStoreProvider = userStoreProvider;
  }

  @Override
  public OkHttpInstance get() {
    return new OkHttpInstance(userStoreProvider.get());
  }

  public static OkHttpInstance_Factory create(Provider<UserStore> userStoreProvider) {
    return new OkHttpInstance_Factory(userStoreProvider);
  }

  public static OkHttpInstance newInstance(UserStore userStore) {
    return new OkHttpInstance(userStore);
  }
}
