/*
 * Declares the chat and group HTTP calls as Retrofit service methods, with one server path per
 * method. Reads pass their inputs as query parameters. Most writes take a RequestBody the caller
 * has already built, so each payload's JSON shape is decided outside this interface. Each call
 * returns an RxJava Observable that runs the request when subscribed and yields the shared
 * Response envelope, with paged results wrapped in ListData and driven by start and limit. The
 * conversation mute call is the only one that posts form fields to an absolute external URL, and
 * the caller must compute its app key, nonce, timestamp and signature headers.
 */
package com.veldezo.aviation.api;

import com.veldezo.aviation.model.AnncCommentModel;
import com.veldezo.aviation.model.ChatConvrListModel;
import com.veldezo.aviation.model.GroupAnncModel;
import com.veldezo.aviation.model.GroupInfoModel;
import com.veldezo.aviation.model.GroupMemberInfoModel;
import com.veldezo.aviation.model.GroupRoleModel;
import com.veldezo.aviation.model.UserGroupModel;
import com.veldezo.aviation.model.response.GroupMemberResponse;
import com.veldezo.aviation.response.ListData;
import com.veldezo.aviation.response.Response;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation from these annotations. An absolute URL, such as the one on
 * accessToken, replaces the configured base URL for that call only, while the other paths resolve
 * against the base. Boxed Integer and String query arguments passed as null are left out of the
 * request, so optional filters such as roleId can be skipped by passing null. getMembersList and
 * getGroupListMembers call the same list-members path but send different parameters and decode
 * different result types, so the caller must pick the one whose fields it reads.
 */
public interface ChatAPI {
    /**
     * 设置融云会话消息免打扰
     *
     * @param appKey
     * @param nonce
     * @param timestamp
     * @param signature
     * @param conversationType
     * @param requestId
     * @param targetId
     * @param isMuted
     * @return
     */
    @FormUrlEncoded
    @POST("https://api-cn.ronghub.com/conversation/notification/set.json")
    Observable<Object> accessToken(@Header("RC-App-Key") String appKey,
                                   @Header("RC-Nonce") String nonce, @Header("RC-Timestamp") String timestamp,
                                   @Header("RC-Signature") String signature, @Field("conversationType") String conversationType,
                                   @Field("requestId") String requestId, @Field("targetId") String targetId,
                                   @Field("isMuted") String isMuted
    );

    //群公告列表
    @GET("/api/v1/chat/group/annc/list")
    Observable<Response<ListData<GroupAnncModel>>> getAnncList(@Query("start") Integer start
            , @Query("limit") Integer limit
            , @Query("roleId") String roleId
            , @Query("groupId") String groupId);

    //群公告详情
    @GET("/api/v1/chat/group/annc/get-reply-list")
    Observable<Response<ListData<AnncCommentModel>>> getAnncReplyList(@Query("start") Integer start
            , @Query("limit") Integer limit
            , @Query("anncId") String anncId);

    /**
     * 获取消息列表
     *
     * @return
     */
    @GET("/api/v1/chat/get-convr-list")
    Observable<Response<ListData<ChatConvrListModel>>> getConvrList(@Query("start") Integer start
            , @Query("limit") Integer limit, @Query("id") String id, @Query("groupId") String groupId);


    /**
     * getMembersList
     *
     * @param groupId
     * @param roleId
     * @return
     */
    @GET("/api/v1/chat/group/list-members")
    Observable<Response<GroupMemberResponse>> getMembersList(@Query("groupId") String groupId, @Query("roleId") String roleId, @Query("type") Integer type, @Query("start") Integer start, @Query("limit") Integer limit);

    //获取群成员
    @GET("/api/v1/chat/group/list-members")
    Observable<Response<ListData<UserGroupModel>>> getGroupListMembers(@Query("groupId") String groupId
            , @Query("userId") String userId
            , @Query("start") Integer start
            , @Query("limit") Integer limit
    );

    /**
     * getGroupDetail
     *
     * @param id
     * @param roleId
     * @return
     */
    @GET("/api/v1/chat/group/get-chat-group")
    Observable<Response<GroupInfoModel>> getChatGroup(@Query("id") String id, @Query("roleId") String roleId);

    /**
     * updateGroup
     *
     * @return
     */
    @POST("/api/v1/chat/group/update")
    Observable<Response<Object>> groupUpDate(@Body RequestBody body);

    /**
     * quitGroup
     *
     * @param body
     * @return
     */
    @POST(" /api/v1/chat/group/quit")
    Observable<Response<Object>> quitGroup(@Body RequestBody body);

    /**
     * 消息免打扰
     *
     * @param body
     * @return
     */

    @POST(" /api/v1/chat/op-mute-msg")
    Observable<Response<Object>> opMuteMsg(@Body RequestBody body);

    /**
     * Takes the same id and roleId as getChatGroup and decodes into the same GroupInfoModel, so
     * callers can swap the two without changing how they read the result; which fields arrive
     * filled depends on the server.
     */
    @GET("/api/v1/chat/group/get-chat-group-simple")
    Observable<Response<GroupInfoModel>> getSimpleGroupInfo(@Query("id") String id, @Query("roleId") String roleId);

    /**
     * findNearby
     */
    @GET("/api/v1/chat/group/find-nearby")
    Observable<Response<ListData<GroupInfoModel>>> findNearby(
            @Query("start") Integer start,
            @Query("limit") Integer limit,
            @Query("longitude") String longitude,
            @Query("latitude") String latitude,
            @Query("distance") String distance,
            @Query("roleId") String roleId
    );


    /**
     * mayKnowList
     *
     * @param groupIds
     * @return
     */
    @GET("/api/v1/chat/group/list-group-by-ids")
    Observable<Response<List<GroupInfoModel>>> getListGroupByIds(@Query("groupIds") String groupIds
    );

    //获取群内角色
    @GET("/api/v1/chat/group/role/list")
    Observable<Response<List<GroupRoleModel>>> getRoleList(@Query("groupId") String groupId
    );

    /**
     * 新建群
     *
     * @param body
     * @return
     */
    @POST("/api/v1/chat/group/add")
    Observable<Response<GroupInfoModel>> groupAdd(@Body RequestBody body);

    /**
     * Looks up one conversation for roleId and targetId; type is boxed, so passing null drops it
     * from the query instead of sending zero.
     */
    @GET("/api/v1/chat/get-convr")
    Observable<Response<ChatConvrListModel>> getConvr(@Query("roleId") String roleId
            , @Query("targetId") String targetId
            , @Query("type") Integer type
    );

    /**
     * The reply's data decodes only as a plain Object, so the caller gets no typed conversation
     * back; getConvr is the typed lookup.
     */
    @POST("/api/v1/chat/add-conversation")
    Observable<Response<Object>> addConversation(@Body RequestBody body);

    /**
     * Unlike the other group writes, this join call decodes its result as a GroupInfoModel, so the
     * caller receives the joined group without a second request.
     */
    @POST("/api/v1/chat/group/add-by-vcode")
    Observable<Response<GroupInfoModel>> addByVcode(@Body RequestBody body);

    /**
     * Creates a role inside a group; getRoleList reads the group's roles back.
     */
    @POST("/api/v1/chat/group/role/add")
    Observable<Response<Object>> addGroupRole(@Body RequestBody body);

    /**
     * Sends the invite payload exactly as the caller built it; only the envelope status comes
     * back.
     */
    @POST("/api/v1/chat/group/invite")
    Observable<Response<Object>> groupInvite(@Body RequestBody body);

    @POST("/api/v1/chat/group/add-no-disturb-member")
    Observable<Response<Object>> addNoDisturbMember(@Body RequestBody body);

    @POST("/api/v1/chat/clear-msg-history")
    Observable<Response<Object>> clearMsgHistory(@Body RequestBody body);

    @POST("/api/v1/chat/group/del-group")
    Observable<Response<Object>> delGroup(@Body RequestBody body);


    /**
     * Adds an announcement; getAnncList pages through announcements and getNotReadCount reports
     * how many remain unread.
     */
    @POST("/api/v1/chat/group/annc/add")
    Observable<Response<Object>> addGroupAnnc(@Body RequestBody body);

    /**
     * Replies are read back page by page with getAnncReplyList using the same anncId.
     */
    @POST("/api/v1/chat/group/annc/add-reply")
    Observable<Response<Object>> addAnncReply(@Body RequestBody body);

    @POST("/api/v1/chat/group/annc/del")
    Observable<Response<Object>> deleteAnnc(@Body RequestBody body);

    @POST("/api/v1/chat/group/member-edit-group-config")
    Observable<Response<Object>> editGroupConfig(@Body RequestBody body);

    /**
     * Edits a group role itself; editMemberRole below is the separate call that changes a member's
     * role.
     */
    @POST("/api/v1/chat/group/role/edit")
    Observable<Response<Object>> editGroupRole(@Body RequestBody body);

    @POST("/api/v1/chat/group/role/edit-member-role")
    Observable<Response<Object>> editMemberRole(@Body RequestBody body);

    //校验群设置完成
    @POST("/api/v1/chat/group/confirm-member-info")
    Observable<Response<Object>> confirmMemberInfo(@Body RequestBody body);

    /**
     * The only group write here that sends its inputs as query parameters on a POST with no body;
     * status is boxed, so null leaves it out.
     */
    @POST("/api/v1/chat/group/updateIsInsertFriends")
    Observable<Response<Object>> updateIsInsertFriends(@Query("groupId") String groupId, @Query("status") Integer status);

    @POST("/api/v1/chat/group/update-member-info-in-group")
    Observable<Response<Object>> updateMemberInfoGroup(@Body RequestBody body);


    /**
     * Has its own path apart from updateMemberInfoGroup above, though both take a caller-built
     * body.
     */
    @POST("/api/v1/chat/group/update-member-nickname")
    Observable<Response<Object>> updateMemberNickname(@Body RequestBody body);


    /**
     * Despite the generic method name, the path sits under group/role.
     */
    @POST("api/v1/chat/group/role/delete")
    Observable<Response<Object>> delete(@Body RequestBody body);

    //获取群成员详情
    @GET("/api/v1/chat/group/member-detail")
    Observable<Response<GroupMemberInfoModel>> getMemberDetail(@Query("roleId") String roleId, @Query("groupId") String groupId);

    //获取群成员着色
    @GET("/api/v1/chat/group/get-member-color")
    Observable<Response<List<GroupMemberInfoModel>>> getMemberColor(@Query("groupId") String groupId);


    //获取群公告未读条数
    @GET("/api/v1/chat/group/annc/get-not-read-count")
    Observable<Response<Object>> getNotReadCount(@Query("groupId") String groupId, @Query("userId") String userId, @Query("roleId") String roleId);

    //获取群公告已读列表
    @GET("/api/v1/chat/group/annc/get-read-list")
    Observable<Response<ListData<GroupMemberInfoModel>>> getReadList(@Query("start") Integer start, @Query("limit") Integer limit, @Query("anncId") String anncId, @Query("roleId") String roleId);

    //获取群公告未读列表
    @GET("/api/v1/chat/group/annc/get-unread-list")
    Observable<Response<ListData<GroupMemberInfoModel>>> getUnreadList(@Query("start") Integer start, @Query("limit") Integer limit, @Query("anncId") String anncId, @Query("roleId") String roleId);


    //通过群昵称和个性签名
    @GET("/api/v1/chat/group/get-member-info-in-group")
    Observable<Response<String>> getMemberInfoGroup(@Query("chatGroupMemberId") String chatGroupMemberId);

    //获取所有加入群组列表（按角色）
    @GET("/api/v1/chat/group/list-group")
    Observable<Response<ListData<GroupInfoModel>>> getMyGroupList(@Query("start") Integer start,
                                                                  @Query("limit") Integer limit,
                                                                  @Query("roleId") String roleId,
                                                                  @Query("withMembers") Integer withMembers);

    /**
     * Returns a single GroupMemberInfoModel despite the List in its name, and adds friendRoleId to
     * the roleId and groupId that getMemberDetail sends.
     */
    @GET("/api/v1/chat/group/member-detail-light")
    Observable<Response<GroupMemberInfoModel>> getMemberDetailList(@Query("roleId") String roleId, @Query("friendRoleId") String friendRoleId, @Query("groupId") String groupId);

}
