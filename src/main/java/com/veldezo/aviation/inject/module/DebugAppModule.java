/*
 * Extends AppModule with its own provideRetrofit, which sets the same Consts.SERVER base URL and
 * builds, so the resulting Retrofit matches the parent's.
 */
package com.veldezo.aviation.inject.module;

import android.content.Context;

import com.veldezo.aviation.utils.Consts;

import retrofit2.Retrofit;

public class DebugAppModule extends AppModule {

    public DebugAppModule(Context context) {
        super(context);
    }

    @Override
    public Retrofit provideRetrofit(Retrofit.Builder builder) {
        builder.baseUrl(Consts.SERVER);
        return builder.build();
    }
}
