/*
 * Declares Retrofit GETs that send an SMS code to a mobile number and check it; each returns an
 * RxJava Observable run on subscription.
 */
package com.veldezo.aviation.api;

import com.veldezo.aviation.response.Response;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SmsAPI {

    // 发送验证码
    @GET("/api/v1/sms/send")
    Observable<Response<Object>> send (@Query("mobile") String mobile);

    // 验证验证码
    @GET("/api/v1/sms/check")
    Observable<Response<Object>> check (@Query("mobile") String mobile, @Query("code") String code);

}
