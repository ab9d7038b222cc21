/*
 * Builds a single OkHttpClient in the constructor and hands it out through getOkHttpClient. The
 * client speaks HTTP/1.1 only, gives connects, reads and writes 30 seconds each, and runs the API,
 * logging and gzip interceptors in the order they are added.
 */
package com.veldezo.aviation.net;

import android.util.Log;

import com.veldezo.aviation.store.preference.UserStore;

import dagger.Reusable;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

@Reusable
public class OkHttpInstance {

    private OkHttpClient mOkHttpClient;

    @Inject
    OkHttpInstance(UserStore store) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Interceptor interceptor = new APIInterceptor(store);
        Interceptor zip = new GzipInterceptor();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> Log.i("航天IM", message));
        // Bodies are logged only when the tag is loggable at DEBUG; otherwise logging is off.
        httpLoggingInterceptor.setLevel(Log.isLoggable("航天IM", Log.DEBUG)
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(interceptor);
        builder.addInterceptor(httpLoggingInterceptor);
        // Added after logging, so logged responses are already inflated.
        builder.addInterceptor(zip);
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        mOkHttpClient = builder.build();
    }

    public OkHttpClient getOkHttpClient(){
        return mOkHttpClient;
    }

}
