package com.veldezo.aviation.inject.module;

import android.content.Context;

import retrofit2.Retrofit;

public class DebugAppModule extends AppModule {

    public DebugAppModule(Context context) {
        super(context);
    }

    @Override
    public Retrofit provideRetrofit(Retrofit.Builder builder) {
        builder.baseUrl("http://203.0.113.10");
        return builder.build();
    }
}
