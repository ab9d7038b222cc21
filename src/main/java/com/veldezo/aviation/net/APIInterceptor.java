/*
 * OkHttp interceptor that asks UserStore for the token on every request, so a login or logout
 * takes effect from the next call without rebuilding the client.
 */
package com.veldezo.aviation.net;

import android.text.TextUtils;

import com.veldezo.aviation.store.preference.UserStore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the login token that UserStore keeps with every request; before login there is none to send.
 */
public final class APIInterceptor implements Interceptor {

    private final UserStore mUserStore;

    public APIInterceptor(UserStore store) {
        mUserStore = store;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = mUserStore.getToken();
        // isEmpty covers both null and "", so no empty token header is sent; header() replaces any
        // token header already on the request.
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
