/*
 * Declares the friend calls: searching and paging friends, friend detail, the black list, friend
 * groups, adding and removing friends, and nearby and rating-based lookups. Reads send query
 * parameters, and most are keyed by a role id. Writes send a caller-built RequestBody. Each call
 * returns an RxJava Observable of the shared Response envelope. getFriendList sends its groupId
 * argument under the roleId query name.
 */
package com.veldezo.aviation.api;

import com.veldezo.aviation.model.BlackUserModel;
import com.veldezo.aviation.model.FriendGroupModel;
import com.veldezo.aviation.model.FriendModel;
import com.veldezo.aviation.model.UserRoleGroupModel;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.model.response.FindFriendResponse;
import com.veldezo.aviation.model.response.FriendScoreResponse;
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
 * 通讯录
 */
public interface FriendAPI {
    /**
     * @param start
     * @param limit
     * @param userId
     * @param groupId
     * @param keyword
     * @return
     */
    @GET("/api/v1/friend/get-friend-list")
    Observable<Response<ListData<UserRoleModel>>> getFriendList(@Query("start") int start, @Query("limit") int limit,
                                                                @Query("userId") String userId, @Query("roleId") String groupId, @Query("keyword") String keyword);

    /**
     * @param condition
     * @return
     */
    @GET("/api/v1/friend/find")
    Observable<Response<FindFriendResponse>> find(@Query("condition") String condition, @Query("roleId") String roleId);

    /**
     * @param friendRoleId
     * @return
     */
    @GET("/api/v1/friend/friend-detail")
    Observable<Response<FriendModel>> friendDetail(@Query("friendRoleId") String friendRoleId, @Query("userRoleId") String userRoleId);

    /**
     * Pairs with deleteBlack below; getBlackList reads the current list.
     */
    @POST("/api/v1/friend/add-to-black-list")
    Observable<Response<Object>> addBlack(@Body RequestBody body);

    @POST("/api/v1/friend/del-from-black-list")
    Observable<Response<Object>> deleteBlack(@Body RequestBody body);


    /**
     * Returns a plain List rather than a paged ListData, so the whole black list arrives in one
     * reply.
     */
    @GET("/api/v1/friend/get-black-list")
    Observable<Response<List<BlackUserModel>>> getBlackList(@Query("roleId") String roleId);

    /**
     * Uses the same path as roleFriendGroupList below; the two decode the same reply into
     * different model types, so callers should choose the one whose fields they use.
     */
    @GET("/api/v1/friend/list-role-friend-group")
    Observable<Response<List<UserRoleGroupModel>>> getFriendGroupList(@Query("roleId") String roleId);

    @GET("/api/v1/friend/list-role-friend-group")
    Observable<Response<List<FriendGroupModel>>> roleFriendGroupList(@Query("roleId") String roleId);

    /**
     * Switches a friend's group; the available groups come from getFriendGroupList.
     */
    @POST("/api/v1/friend/switch-friend-group")
    Observable<Response<Object>> switchFriendGroup(@Body RequestBody body);


    @POST("/api/v1/friend/add")
    Observable<Response<Object>> add(@Body RequestBody body);

    @POST("/api/v1/friend/add-group-by-friends")
    Observable<Response<Object>> addGroupByFriends(@Body RequestBody body);

    @POST("api/v1/friend/add-without-verify")
    Observable<Response<Object>> addWithoutVerify(@Body RequestBody body);


    @POST("/api/v1/friend/switch-friend-role")
    Observable<Response<Object>> switchFriendRole(@Body RequestBody body);

    @POST("/api/v1/friend/del")
    Observable<Response<Object>> delFriend(@Body RequestBody body);

    @POST("/api/v1/friend/update-friend")
    Observable<Response<Object>> updateFriend(@Body RequestBody body);

    @POST("/api/v1/friend/update-friend-group")
    Observable<Response<Object>> updateFriendGroup(@Body RequestBody body);

    /**
     * Despite the get prefix, this is a POST whose data decodes as a plain Object, so the caller
     * must convert it to the model it expects.
     */
    @POST("/api/v1/friend/list-by-role-ids")
    Observable<Response<Object>> getListByRoleIds(@Body RequestBody body);
    
    @POST("/api/v1/friend/del-list")
    Observable<Response<Object>> deleteFrientList(@Body RequestBody body);

    /**
     * All parameters are primitives, so position, distance and paging are always sent and distance
     * cannot be left unset.
     */
    @GET("/api/v1/friend/find-nearby-cof")
    Observable<Response<ListData<UserRoleModel>>> getNearByCof(@Query("start") int start, @Query("limit") int limit, @Query("longitude") double longitude, @Query("latitude") double latitude, @Query("distance") int distance);

    /**
     * Returns a single FriendScoreResponse rather than a list, keyed by both userId and roleId.
     */
    @GET("/api/v1/friend/get-friend-list-by-evaluate")
    Observable<Response<FriendScoreResponse>> getFriendListByEvaluate(@Query("userId") String userId, @Query("roleId") String roleId);


}
