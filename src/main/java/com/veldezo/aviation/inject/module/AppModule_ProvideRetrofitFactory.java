/*
 * Adapts AppModule.provideRetrofit to Dagger's Factory interface. get() resolves a
 * Retrofit.Builder and lets the module set the base URL and build, repeating this on every call. A
 * null result from the module raises a NullPointerException.
 */
package com.veldezo.aviation.inject.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public AppModule_ProvideRetrofitFactory(AppModule module, Provider<Retrofit.Builder> builderProvider) {  
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Retrofit get() {  
    return provideRetrofit(module, builderProvider.get());
  }

  public static AppModule_ProvideRetrofitFactory create(AppModule module, Provider<Retrofit.Builder> builderProvider) {  
    return new AppModule_ProvideRetrofitFactory(module, builderProvider);
  }

  /**
   * Because the module may be DebugAppModule, the override chosen at runtime decides how the
   * builder is finished.
   */
  public static Retrofit provideRetrofit(AppModule instance, Retrofit.Builder builder) {  
    return Preconditions.checkNotNull(instance.provideRetrofit(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
