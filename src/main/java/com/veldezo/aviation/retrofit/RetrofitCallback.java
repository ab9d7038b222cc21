/*
 * Subclasses implement onSuccess and Callback's onFailure, and may override onLoading. The same
 * instance passed to FileRequestBody hears upload progress before the answer arrives.
 */
package com.veldezo.aviation.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback that splits answers into onSuccess and onFailure and also hears upload
 * progress from FileRequestBody through onLoading.
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Successful means an HTTP code in 200..299. Anything else, for example 404 or 500, goes
        // to onFailure wrapped in an HttpException that keeps the response and its code.
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            onFailure(call, new retrofit2.HttpException(response));
        }
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    /** Bytes written so far out of total; called as the request body is written. */
    public void onLoading(long total, long progress) {
    }
}
