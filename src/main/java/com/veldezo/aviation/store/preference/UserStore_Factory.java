/*
 * Creates UserStore instances for dependency injection: get builds a new UserStore from the
 * context provider on every call, and newInstance builds one directly from a given context without
 * a provider.
 */
package com.veldezo.aviation.store.preference;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserStore_Factory implements Factory<UserStore> {
  private final Provider<Context> contextProvider;

  public UserStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserStore get() {
    return new UserStore(contextProvider.get());
  }

  public static UserStore_Factory create(Provider<Context> contextProvider) {
    return new UserStore_Factory(contextProvider);
  }

  public static UserStore newInstance(Context context) {
    return new UserStore(context);
  }
}
