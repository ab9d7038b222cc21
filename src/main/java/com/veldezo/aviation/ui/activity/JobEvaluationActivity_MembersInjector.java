/*
 * Gives a JobEvaluationActivity its UserStore. Each injectMembers call takes one instance from the
 * held provider and assigns it to the activity's mUserStore field through injectMUserStore.
 * Callers that already hold a store can use that helper directly.
 */
package com.veldezo.aviation.ui.activity;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobEvaluationActivity_MembersInjector implements MembersInjector<JobEvaluationActivity> {
  private final Provider<UserStore> mUserStoreProvider;

  public JobEvaluationActivity_MembersInjector(Provider<UserStore> mUserStoreProvider) {
    this.mUserStoreProvider = mUserStoreProvider;
  }

  public static MembersInjector<JobEvaluationActivity> create(
      Provider<UserStore> mUserStoreProvider) {
    return new JobEvaluationActivity_MembersInjector(mUserStoreProvider);
  }

  @Override
  public void injectMembers(JobEvaluationActivity instance) {
    injectMUserStore(instance, mUserStoreProvider.get());
  }

  public static void injectMUserStore(JobEvaluationActivity instance, UserStore mUserStore) {
    instance.mUserStore = mUserStore;
  }
}
