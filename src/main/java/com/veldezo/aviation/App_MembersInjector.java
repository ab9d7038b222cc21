/*
 * Dagger members injector for App: it takes a component from its provider and writes it into App's
 * field when the component's inject(App) call runs.
 */
package com.veldezo.aviation;

import com.veldezo.aviation.inject.component.AppComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<AppComponent> mAppComponentProvider;

  public App_MembersInjector(Provider<AppComponent> mAppComponentProvider) {
    this.mAppComponentProvider = mAppComponentProvider;
  }

  public static MembersInjector<App> create(Provider<AppComponent> mAppComponentProvider) {
    return new App_MembersInjector(mAppComponentProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // The provider is asked for a value on every injectMembers call, and that value is handed to
    // the static setter.
    injectMAppComponent(instance, mAppComponentProvider.get());
  }

  /**
   * The field is set directly, so it must not be private.
   */
  public static void injectMAppComponent(App instance, AppComponent mAppComponent) {
    instance.mAppComponent = mAppComponent;
  }
}
