/*
 * Retrofit converter that hands back the HTTP response body unchanged as a String.
 */
package com.veldezo.aviation.retrofit;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class StringResponseConverter implements Converter<ResponseBody, String> {

    @Override
    public String convert(@NonNull ResponseBody value) throws IOException {
        // string() reads the whole body into memory and closes it.
        return value.string(); //返回后台返回的原始Json
    }
}
