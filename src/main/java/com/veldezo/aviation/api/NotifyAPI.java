/*
 * Declares the Retrofit endpoints for notices: listing them, counting unread ones with per-notice
 * read details, and adding, operating on or deleting captain, group and evaluation notices. Each
 * method returns an RxJava Observable that performs the call when subscribed.
 */
package com.veldezo.aviation.api;

import com.veldezo.aviation.model.MsgListModel;
import com.veldezo.aviation.model.ReadDetailModel;
import com.veldezo.aviation.response.ListData;
import com.veldezo.aviation.response.Response;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Query keys, not Java names, reach the server: getNotReadCount sends its roleId argument as type
 * and getNotReadDetail sends roleId as userId. delNotify and getNotReadDetail have no leading
 * slash, so Retrofit resolves them under the base URL's path rather than at the host root.
 */
public interface NotifyAPI {

    @GET("/api/v1/notify/get-list")
    Observable<Response<ListData<MsgListModel>>> getList (@Query("userId") String userId,
                                                          @Query("type") int type);

    // 获取未读数量
    @GET("/api/v1/notify/get-not-read-count")
    Observable<Response<Object>> getNotReadCount (@Query("userId") String userId, @Query("type") String roleId);

    // 提交机长公告
    @POST("/api/v1/notify/add-notify")
    Observable<Response<Object>> addNotify (@Body RequestBody body);

    // 提交机组部门公告
    @POST("/api/v1/notify/add-group-notify")
    Observable<Response<Object>> addGroupNotify (@Body RequestBody body);

    // 操作机长公告
    @POST("/api/v1/notify/op-notify")
    Observable<Response<Object>> opNotify (@Body RequestBody body);

    // 删除公告
    @POST("api/v1/notify/del-notify")
    Observable<Response<Object>> delNotify (@Body RequestBody body);

    @POST("/api/v1/notify/add-evaluate-notify")
    Observable<Response<Object>> addEvaluateNotify (@Body RequestBody body);

    @POST("/api/v1/notify/add-work-evaluate-notify")
    Observable<Response<Object>> addWorkEvaluateNotify (@Body RequestBody body);

    // 获取针对公告的未读已读详情
    @GET("api/v1/notify/get-not-read-count-detail")
    Observable<Response<ReadDetailModel>> getNotReadDetail (@Query("userId") String roleId);
}
