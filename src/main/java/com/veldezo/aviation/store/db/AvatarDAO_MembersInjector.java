/*
 * Sets the mLiteOrm field of an AvatarDAO from a LiteOrm provider, asking the provider for a value
 * on each injectMembers call; injectMLiteOrm sets the field directly from a given instance.
 */
package com.veldezo.aviation.store.db;

import com.litesuits.orm.LiteOrm;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AvatarDAO_MembersInjector implements MembersInjector<AvatarDAO> {
  private final Provider<LiteOrm> mLiteOrmProvider;

  public AvatarDAO_MembersInjector(Provider<LiteOrm> mLiteOrmProvider) {
    this.mLiteOrmProvider = mLiteOrmProvider;
  }

  public static MembersInjector<AvatarDAO> create(Provider<LiteOrm> mLiteOrmProvider) {
    return new AvatarDAO_MembersInjector(mLiteOrmProvider);
  }

  @Override
  public void injectMembers(AvatarDAO instance) {
    injectMLiteOrm(instance, mLiteOrmProvider.get());
  }

  public static void injectMLiteOrm(AvatarDAO instance, LiteOrm mLiteOrm) {
    instance.mLiteOrm = mLiteOrm;
  }
}
