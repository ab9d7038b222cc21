/*
 * Retrofit asks converter factories in the order they were added, so this one must be added ahead
 * of Gson for String endpoints to reach it.
 */
package com.veldezo.aviation.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gives endpoints declared to return String the raw body text; every other type falls through to
 * the next converter (Gson).
 */
public class StringConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Exact match only: String picks the string converter, while CharSequence or a generic
        // type does not.
        if (type == String.class) {
            return new StringResponseConverter();
        }
        return null;
    }
}
