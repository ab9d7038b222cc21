/*
 * Declares the rating calls: three writes that submit a job, company or user evaluation from a
 * caller-built body, and one read of how many evaluations a user has not yet given. Each returns
 * an RxJava Observable of the shared Response envelope.
 */
package com.veldezo.aviation.api;

import com.veldezo.aviation.response.Response;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 评价
 */
public interface EvaluateAPI {


    /**
     * @param body
     * @return
     */
    @POST("/api/v1/evaluate/add-job-evaluate")
    Observable<Response<Object>> addJobEvaluate(@Body RequestBody body);

    /**
     * @param body
     * @return
     */
    @POST("/api/v1/evaluate/add-company-evaluate")
    Observable<Response<Object>> addCompanyEvaluate(@Body RequestBody body);

    /**
     * @param body
     * @return
     */
    @POST("/api/v1/evaluate/add-user-evaluate")
    Observable<Response<Object>> addUserEvaluate(@Body RequestBody body);

    /**
     * The count is typed as Integer inside the envelope, so callers read it without conversion.
     */
    @GET("/api/v1/evaluate/get-not-evaluate-count")
    Observable<Response<Integer>> getNotEvaluateCount(@Query("userId") String userId);
}
