/*
 * Declares the Retrofit endpoints for SOS posts: a paged list of the caller's own posts, a simple
 * pre-SOS that is added and read back, publishing, withdrawing, a detail lookup and a nearby
 * search. Each method returns an RxJava Observable that sends the request when subscribed.
 */
package com.veldezo.aviation.api;

import com.veldezo.aviation.model.SosHelpModel;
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
 * selfPublishList sends its searchKey argument under the key roleId. In getSosNearbyList the
 * coordinates are doubles that Retrofit's default conversion turns into text with Double.toString,
 * so 0.0001 goes out as 1.0E-4.
 */
public interface SosAPI {

    // 获取数据列表
    @GET("/api/v1/sos/self-publish-list")
    Observable<Response<ListData<SosHelpModel>>> selfPublishList (@Query("start") int start,
                                                            @Query("limit") int limit,
                                                            @Query("userId") String userId,
                                                            @Query("roleId") String searchKey);

    // 添加简易SOS
    @POST("/api/v1/sos/add-pre-sos")
    Observable<Response<Object>> addPreSos (@Body RequestBody body);

    /**
     * Sends its userId argument under the query key roleId; type is an int and always sent.
     */
    @GET("/api/v1/sos/get-pre-sos")
    Observable<Response<SosHelpModel>> getPreSos (@Query("roleId") String userId, @Query("type") int type);

    // 撤下SOS
    @POST("/api/v1/sos/delete")
    Observable<Response<Object>> delete (@Body RequestBody body);

    // 获取附近的SOS
    @GET("/api/v1/sos/sos-nearby-list")
    Observable<Response<List<SosHelpModel>>> getSosNearbyList (@Query("userId") String userId, @Query("roleId") String roleId,
                                                               @Query("longitude") double longitude,
                                                               @Query("latitude") double latitude,
                                                               @Query("distance") int distance);

    // 发布SOS
    @POST("/api/v1/sos/publish")
    Observable<Response<Object>> publish (@Body RequestBody body);

    // 获取SOS详情
    @GET("/api/v1/sos/detail")
    Observable<Response<SosHelpModel>> getDetail (@Query("id") String id);
}
