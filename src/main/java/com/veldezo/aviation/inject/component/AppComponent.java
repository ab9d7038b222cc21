/*
 * Declares the app-wide Dagger graph, built from AppModule under singleton scope. It injects App,
 * hands out builders for the activity, presenter and DAO subcomponents, and exposes the shared
 * OkHttpClient, UserStore and Context.
 */
package com.veldezo.aviation.inject.component;

import android.content.Context;

import com.veldezo.aviation.App;
import com.veldezo.aviation.inject.module.AppModule;
import com.veldezo.aviation.store.preference.UserStore;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * The app-wide graph, built once by App from AppModule; the subcomponents share its singletons.
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    void inject(App app);

    ActivityComponent.Builder activityComponent();

    PresenterComponent.Builder presenterComponent();

    DAOComponent.Builder daoComponent();

    OkHttpClient httpClient();

    UserStore userStore();

    Context context();
}
