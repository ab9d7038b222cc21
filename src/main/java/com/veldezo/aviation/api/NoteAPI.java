/*
 * Declares the Retrofit endpoints for notes: note groups returned as SidebarTabModel tabs, notes
 * within a group, captain review of notes, and model tables (DemoModel) that are added, published,
 * verified and deleted. Reads are GETs with query parameters; writes are POSTs whose payload the
 * caller builds as an okhttp RequestBody. Every method returns an RxJava Observable that sends its
 * request when subscribed and emits the server's Response wrapper.
 */
package com.veldezo.aviation.api;

import com.veldezo.aviation.model.DemoModel;
import com.veldezo.aviation.model.NoteModel;
import com.veldezo.aviation.model.SidebarTabModel;
import com.veldezo.aviation.response.Response;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NoteAPI {
    // 获取笔记组列表
    @GET("/api/v1/note/get-self-note-groups")
    Observable<Response<List<SidebarTabModel>>> getSelfNoteGroups(@Query("userId") String userId);

    // 获取笔记列表
    @GET("/api/v1/note/get-notes")
    Observable<Response<List<NoteModel>>> getNote(@Query("groupId") String id,
                                                  @Query("orderBy") String desc,
                                                  @Query("order") String asc);

    // 添加笔记
    @POST("/api/v1/note/add")
    Observable<Response<Object>> addNote(@Body RequestBody body);

    // 删除笔记
    @POST("/api/v1/note/del-note")
    Observable<Response<Object>> deleteNote(@Body RequestBody body);

    // 添加分组
    @POST("/api/v1/note/add-note-group")
    Observable<Response<NoteModel>> addNoteGroup(@Body RequestBody body);

    // 删除分组
    @POST("/api/v1/note/del-note-group")
    Observable<Response<Object>> deleteNoteGroup(@Body RequestBody body);

    // 获取机组手卡标签
    @GET("/api/v1/note/get-mem-note-groups")
    Observable<Response<List<SidebarTabModel>>> getMemNoteGroup(@Query("userId") String userId,
                                                                @Query("targetId") String targetId);

    // 获取个人笔记分组
    @GET("/api/v1/note/get-kl-note-groups")
    Observable<Response<List<SidebarTabModel>>> getUserNoteGroup(@Query("userId") String userId,
                                                                 @Query("targetUserId") String targetUserId,
                                                                 @Query("targetRoleId") String targetRoleId);

    // 获取手卡列表
    @GET("/api/v1/note/get-mobile-note-groups")
    Observable<Response<List<SidebarTabModel>>> getMobileNoteGroup(@Query("userId") String userId,
                                                                   @Query("targetId") String targetId);

    // 机长审核笔记
    @POST("/api/v1/note/submit-model-note")
    Observable<Response<Object>> submitModelNote(@Body RequestBody body);

    // 获取机长审核笔记
    @GET("/api/v1/note/get-model-note")
    Observable<Response<List<SidebarTabModel>>> getModelNote(@Query("notifyId") String id,
                                                             @Query("roleId") String userId);

    // 发布表格
    @POST("/api/v1/note/add-model")
    Observable<Response<DemoModel>> addModel(@Body RequestBody body);

    // 获取表格分组列表
    @GET("/api/v1/note/get-model-note-groups-all")
    Observable<Response<List<SidebarTabModel>>> getModelGroupList(@Query("modelId") String id);

    // 发布笔记
    @POST("/api/v1/note/publish-note-model")
    Observable<Response<Object>> publishNoteModel(@Body RequestBody body);

    // 验证笔记
    @POST("/api/v1/note/verify-note-model")
    Observable<Response<Object>> verifyNoteModel(@Body RequestBody body);

    // 删除笔记表格
    @POST("/api/v1/note/del-model")
    Observable<Response<Object>> deleteModel(@Body RequestBody body);

    // 获取表格列表
    @GET("/api/v1/note/get-model-list")
    Observable<Response<List<DemoModel>>> getModelList(@Query("groupId") String groupId,
                                                       @Query("roleId") String roleId);

    // 提交笔记
    @POST("api/v1/note/group/submit-note")
    Observable<Response<Object>> submitNote(@Body RequestBody body);

    // 审核笔记
    @GET("api/v1/note/group/verify-note")
    Observable<Response<Object>> verifyNote(@Query("noteGroupId") String id,
                                            @Query("status") Integer status);

    // 获取验证的笔记
    @GET("api/v1/note/group/get-verify-note")
    Observable<Response<SidebarTabModel>> getVerifyNote(@Query("relateNoteGroupId") String id);
}
