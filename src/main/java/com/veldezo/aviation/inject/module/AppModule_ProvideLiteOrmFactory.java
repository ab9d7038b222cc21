/*
 * Adapts AppModule.provideLiteOrm to Dagger's Factory interface. Each get() takes a fresh Context
 * from its provider and delegates, so any single-instance guarantee comes from the module's scope,
 * not from here. The static helper rejects a null database with a NullPointerException.
 */
package com.veldezo.aviation.inject.module;

import android.content.Context;

import com.litesuits.orm.LiteOrm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLiteOrmFactory implements Factory<LiteOrm> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideLiteOrmFactory(AppModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LiteOrm get() {  
    return provideLiteOrm(module, contextProvider.get());
  }

  public static AppModule_ProvideLiteOrmFactory create(AppModule module, Provider<Context> contextProvider) {  
    return new AppModule_ProvideLiteOrmFactory(module, contextProvider);
  }

  /**
   * Direct callers that already hold a Context can skip the provider and still get the null check.
   */
  public static LiteOrm provideLiteOrm(AppModule instance, Context context) {  
    return Preconditions.checkNotNull(instance.provideLiteOrm(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
