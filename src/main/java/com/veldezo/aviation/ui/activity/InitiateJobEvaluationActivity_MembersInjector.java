/*
 * Supplies an InitiateJobEvaluationActivity with its UserStore. Each injectMembers call asks the
 * held provider for one instance and writes it into the activity's mUserStore field through the
 * static helper. Callers that already hold a store can use that helper directly.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InitiateJobEvaluationActivity_MembersInjector
    implements MembersInjector<InitiateJobEvaluationActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public InitiateJobEvaluationActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<InitiateJobEvaluationActivity> create(
      Provider<UserStore> mUserStoreProvider) {
    return new InitiateJobEvaluationActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(InitiateJobEvaluationActivity instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(InitiateJobEvaluationActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
