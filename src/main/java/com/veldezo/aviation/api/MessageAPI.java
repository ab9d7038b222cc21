/*
 * Declares Retrofit GET endpoints that page through stored message history for a role, one for a
 * person target and one for a group. Each call returns an RxJava Observable that sends the request
 * when subscribed and emits a Response holding a ListData page of PersonFileHistoryModel.
 */
package com.veldezo.aviation.api;

import com.veldezo.aviation.model.PersonFileHistoryModel;
import com.veldezo.aviation.response.ListData;
import com.veldezo.aviation.response.Response;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MessageAPI {
    @GET("/api/v1/msg/get-person-history-by-role-id")
    Observable<Response<ListData<PersonFileHistoryModel>>> getPersonHistory(
            @Query("start") int start,
            @Query("limit") int limit,
            @Query("roleId") String roleId,
            @Query("targetId") String targetId,
            @Query("startTime") String startTime,
            @Query("endTime") String endTime,
            @Query("keyword") String keyword
    );

    /**
     * Same seven query keys and result type as getPersonHistory; only the path differs. start and
     * limit are ints and so always sent.
     */
    @GET("/api/v1/msg/get-group-history-by-role-id")
    Observable<Response<ListData<PersonFileHistoryModel>>> getGroupPersonHistory(
            @Query("start") int start,
            @Query("limit") int limit,
            @Query("roleId") String roleId,
            @Query("targetId") String targetId,
            @Query("startTime") String startTime,
            @Query("endTime") String endTime,
            @Query("keyword") String keyword
    );
}
