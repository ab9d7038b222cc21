/*
 * Adapts AppModule.provideRetrofitBuilder to Dagger's Factory interface. Each get() resolves an
 * OkHttpClient and asks the module for a new builder around it; this class keeps nothing between
 * calls. The static helper turns a null builder into a NullPointerException with the message
 * shown.
 */
package com.veldezo.aviation.inject.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final AppModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideRetrofitBuilderFactory(AppModule module, Provider<OkHttpClient> okHttpClientProvider) {  
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit.Builder get() {  
    return provideRetrofitBuilder(module, okHttpClientProvider.get());
  }

  public static AppModule_ProvideRetrofitBuilderFactory create(AppModule module, Provider<OkHttpClient> okHttpClientProvider) {  
    return new AppModule_ProvideRetrofitBuilderFactory(module, okHttpClientProvider);
  }

  /**
   * Both get() and any direct caller pass through this one null check.
   */
  public static Retrofit.Builder provideRetrofitBuilder(AppModule instance, OkHttpClient okHttpClient) {  
    return Preconditions.checkNotNull(instance.provideRetrofitBuilder(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
