/*
 * Adapts AppModule.provideHttpClient to Dagger's Factory interface. Every get() fetches an
 * OkHttpInstance from its provider and asks the module for its client, without keeping the result.
 * A null client is rejected by the static helper with a NullPointerException carrying the message
 * shown.
 */
package com.veldezo.aviation.inject.module;

import com.veldezo.aviation.net.OkHttpInstance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<OkHttpInstance> instanceProvider;

  public AppModule_ProvideHttpClientFactory(AppModule module, Provider<OkHttpInstance> instanceProvider) {  
    this.module = module;
    this.instanceProvider = instanceProvider;
  }

  @Override
  public OkHttpClient get() {  
    return provideHttpClient(module, instanceProvider.get());
  }

  public static AppModule_ProvideHttpClientFactory create(AppModule module, Provider<OkHttpInstance> instanceProvider) {  
    return new AppModule_ProvideHttpClientFactory(module, instanceProvider);
  }

  /**
   * The second parameter carries the "2" suffix only because "instance" already names the module.
   */
  public static OkHttpClient provideHttpClient(AppModule instance, OkHttpInstance instance2) {  
    return Preconditions.checkNotNull(instance.provideHttpClient(instance2), "Cannot return null from a non-@Nullable @Provides method");
  }
}
