/*
 * Declares the Retrofit endpoints behind shared music groups: adding music, creating and deleting
 * groups, reading a group's queue, searching music, listing cached members, and pushing play
 * status and download progress. Each call returns an RxJava Observable that sends the request when
 * subscribed. Most writes carry a caller-built okhttp RequestBody, and results arrive wrapped in
 * Response.
 */
package com.veldezo.aviation.api;

import com.veldezo.aviation.response.ListData;
import com.veldezo.aviation.response.Response;
import com.veldezo.aviation.sharemusic.MusicDownBean;
import com.veldezo.aviation.sharemusic.MusicGroupModle;
import com.veldezo.aviation.sharemusic.MusicItem;
import com.veldezo.aviation.sharemusic.MusicerInfoModle;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MusicAPI {
    // 添加音乐面对面，分享音乐
    @POST("/api/v1/music/group/add-music")
    Observable<Response<Object>> addAudio(@Body RequestBody body);

    // 通过群聊id 获取到当前的所有音乐队列
    @GET("/api/v1/music/group/get-chat-group")
    Observable<Response<MusicGroupModle>> getGroupById(@Query("id") String id, @Query("roleId") String roleId);

    // 面对面查询
    @GET("/api/v1/music/group/get-find-List")
    Observable<Response<ListData<MusicItem>>> getMusicList(@Query("name") String name, @Query("start") int start, @Query("limit") int limit);

    // 创建面对面聊天室
    @POST("/api/v1/music/group/add-by-face-to-face")
    Observable<Response<MusicDownBean>> addGroupByVcode(@Body RequestBody body);

    // 删除群
    @POST("/api/v1/music/group/del-group")
    Observable<Response<Object>> deleteGroup(@Body RequestBody body);

    @POST("/api/v1/music/group/add-by-vcode")
    Observable<Response<Object>> addByVcode(@Body RequestBody body);

    @POST("/api/v1/music/group/push-music-msg")
    Observable<Response<Object>> musicPlay(@Query("pushUserId")String pushUserId, @Query("playStatus")Long playStatus, @Query("groupId")String groupId, @Query("userId")String userId);

    @GET("/api/v1/music/group/get-group-members-in-cache")
    Observable<Response<List<MusicerInfoModle>>> getMenberList(@Query("vCode")String vCode);

    /**
     * Also a body-less POST whose values travel as query parameters; downloadProgress is typed
     * String, so the caller must turn any number into text first.
     */
    @POST("/api/v1/music/group/update-download_progress")
    Observable<Response<Object>> upProgress(@Query("downloadProgress")String downloadProgress, @Query("groupId")String groupId, @Query("roleId")String roleId, @Query("userId")String userId);

}
