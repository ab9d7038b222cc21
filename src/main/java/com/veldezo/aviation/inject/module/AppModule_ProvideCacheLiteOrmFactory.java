/*
 * Adapts AppModule.provideCacheLiteOrm to Dagger's Factory interface. Each get() resolves a
 * Context and calls the module again, with no caching of its own. The static helper also serves
 * direct calls and throws a NullPointerException if the module returns null.
 */
package com.veldezo.aviation.inject.module;

import android.content.Context;

import com.litesuits.orm.LiteOrm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCacheLiteOrmFactory implements Factory<LiteOrm> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideCacheLiteOrmFactory(AppModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LiteOrm get() {  
    return provideCacheLiteOrm(module, contextProvider.get());
  }

  public static AppModule_ProvideCacheLiteOrmFactory create(AppModule module, Provider<Context> contextProvider) {  
    return new AppModule_ProvideCacheLiteOrmFactory(module, contextProvider);
  }

  /**
   * Shared by get() and by callers that already hold a Context, so the null check applies on both
   * paths.
   */
  public static LiteOrm provideCacheLiteOrm(AppModule instance, Context context) {  
    return Preconditions.checkNotNull(instance.provideCacheLiteOrm(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
