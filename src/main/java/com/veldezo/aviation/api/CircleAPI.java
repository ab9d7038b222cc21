/*
 * Declares the post feed calls: paging the post list, fetching one post and its replies, and
 * posting, replying, starring, collecting and deleting. Reads send query parameters, and writes
 * send a RequestBody built by the caller. Each call returns an RxJava Observable of the shared
 * Response envelope. start and limit are primitive ints, so getCircleList always sends them.
 */
package com.veldezo.aviation.api;

import com.veldezo.aviation.model.CircleCommentModel;
import com.veldezo.aviation.model.CircleModel;
import com.veldezo.aviation.model.CircleVoteModel;
import com.veldezo.aviation.response.ListData;
import com.veldezo.aviation.response.Response;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 同城
 */
public interface CircleAPI {

    /**
     * @param id
     * @return
     */

    @GET("/api/v1/cof/detail")
    Observable<Response<CircleModel>> getCircleDetail(@Query("id") String id);

    /**
     * getCircleList
     * @param start
     * @param limit
     * @param userId
     * @param roleId
     * @return
     */
    @GET("/api/v1/cof/list")
    Observable<Response<ListData<CircleModel>>> getCircleList(@Query("start") int start, @Query("limit") int limit, @Query("userId") String userId , @Query("roleId") String roleId);

    /**
     * getCircleReplyList
     * @param msgId
     * @return
     */
    @GET("/api/v1/cof/reply-list")
    Observable<Response<List<CircleCommentModel>>> getCircleReplyList(@Query("msgId") String msgId);

    /**
     * addCircle
     * @param body
     * @return
     */
    @POST("/api/v1/cof/add")
    Observable<Response<Object>> addCircle(@Body RequestBody body);

    /**
     * addCircleReply
     * @param body
     * @return
     */
    @POST("/api/v1/cof/add-reply")
    Observable<Response<Object>> addCircleReply(@Body RequestBody body);

    /**
     * The only write here that decodes a typed result, a CircleVoteModel, so the star data returns
     * with the reply itself.
     */
    @POST("/api/v1/cof/add-star")
    Observable<Response<CircleVoteModel>> addCircleStar(@Body RequestBody body);

    /**
     * collectCircle
     * @param body
     * @return
     */
    @POST("/api/v1/cof/collect")
    Observable<Response<Object>> collectCircle(@Body RequestBody body);

    /**
     * deleteCircle
     * @param body
     * @return
     */
    @POST("/api/v1/cof/del")
    Observable<Response<Object>> deleteCircle(@Body RequestBody body);

    /**
     * Reverses addCircleStar; only the envelope status comes back.
     */
    @POST("/api/v1/cof/del-star")
    Observable<Response<Object>> deleteCircleStar(@Body RequestBody body);
}
