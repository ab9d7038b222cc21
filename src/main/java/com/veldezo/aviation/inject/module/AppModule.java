/*
 * Supplies app-wide Dagger bindings: the Context, one OkHttpClient, two LiteOrm databases and a
 * Retrofit stack built on that client. Resolving Retrofit pulls in the Retrofit.Builder, which
 * pulls in the OkHttpClient taken from OkHttpInstance.
 */
package com.veldezo.aviation.inject.module;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.litesuits.orm.LiteOrm;
import com.veldezo.aviation.inject.component.ActivityComponent;
import com.veldezo.aviation.inject.component.PresenterComponent;
import com.veldezo.aviation.net.OkHttpInstance;
import com.veldezo.aviation.response.Response;
import com.veldezo.aviation.retrofit.ResponseAdapter;
import com.veldezo.aviation.retrofit.StringConverterFactory;
import com.veldezo.aviation.utils.Consts;

import dagger.Provides;

import io.reactivex.schedulers.Schedulers;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module(subcomponents = { ActivityComponent.class, PresenterComponent.class })
public class AppModule {

    // Returned unscoped by provideContext, so every provider that needs a Context gets the one
    // passed to the constructor.
    private Context mApplicationContext;

    public AppModule(Context context) {
        mApplicationContext = context;
    }

    @Provides
    public Context provideContext() {
        return mApplicationContext;
    }

    @Provides
    @Singleton
    public OkHttpClient provideHttpClient(OkHttpInstance instance) {
        return instance.getOkHttpClient();
    }

    @Provides
    @Singleton
    public LiteOrm provideLiteOrm(Context context) {
        // A single-instance database named im; the @Named("cache") qualifier below keeps the two
        // LiteOrm bindings apart.
        LiteOrm liteOrm = LiteOrm.newSingleInstance(context, "im");
        liteOrm.setDebugged(false);

        return liteOrm;
    }

    @Provides
    @Singleton
    @Named("cache")
    public LiteOrm provideCacheLiteOrm(Context context) {
        LiteOrm liteOrm = LiteOrm.newCascadeInstance(context, "im_cache");
        liteOrm.setDebugged(false);

        return liteOrm;
    }

    @Provides
    @Singleton
    public Retrofit.Builder provideRetrofitBuilder(OkHttpClient okHttpClient) {

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Response JSON is parsed by ResponseAdapter rather than by Gson's reflective mapping.
        gsonBuilder.registerTypeAdapter(Response.class, new ResponseAdapter());

        Retrofit.Builder builder = new Retrofit.Builder()
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()));

        return builder;
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(Retrofit.Builder builder) {

        // This mutates the singleton builder, so anything else that injects Retrofit.Builder sees
        // this base URL too.
        builder.baseUrl(Consts.SERVER);

        return builder.build();
    }
}
