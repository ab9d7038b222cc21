/*
 * Declares the Retrofit endpoints for user and role settings: reading and updating user config,
 * role config and ban state, listing and sending operational reminders, roles by type, invites,
 * advice and the app version check. Each returns an RxJava Observable that sends its request when
 * subscribed; writes take a caller-built RequestBody. getRoleByType is declared here but its path
 * sits under /api/v1/user.
 */
package com.veldezo.aviation.api;

import com.veldezo.aviation.model.BanStateModel;
import com.veldezo.aviation.model.ConfigModel;
import com.veldezo.aviation.model.SystemMsgModel;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.model.VersionModel;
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
 * start, limit, type and osType are primitive ints, so they always appear in the query string,
 * zero included; String ids are left out when null.
 */
public interface SystemAPI {

    @GET("/api/v1/system/get-user-config")
    Observable<Response<ConfigModel>> getUserConfig (@Query("userId") String userId);

    /**
     * Pairs with getUserConfig: the read takes a userId query and returns ConfigModel, while this
     * write takes a RequestBody whose contents the caller serializes and returns untyped Object.
     */
    @POST("/api/v1/system/update-user-config")
    Observable<Response<Object>> updateUserConfig (@Body RequestBody body);

    // 获取运营提醒
    @GET("/api/v1/system/list-system-msg")
    Observable<Response<ListData<SystemMsgModel>>> listSystemMsg (@Query("start") int start,
                                                                  @Query("limit") int limit,
                                                                  @Query("userId") String userId);

    // 根据类型获取角色
    @GET("/api/v1/user/get-roles-by-type")
    Observable<Response<List<UserRoleModel>>> getRoleByType (@Query("roleId") String roleId, @Query("type") int type);

    // 发送运营提醒
    @POST("/api/v1/system/list-by-role-ids")
    Observable<Response<Object>> listByRoleIds (@Body RequestBody body);

    // 更新角色权限
    @POST("/api/v1/system/update-role-config")
    Observable<Response<Object>> updateRoleConfig (@Body RequestBody body);

    // 发送私教邀请
    @POST("/api/v1/system/send-invite-msg")
    Observable<Response<Object>> sendInviteMsg (@Body RequestBody body);

    // 添加系统建议
    @POST("/api/v1/system/add-system-advice")
    Observable<Response<Object>> addSystemAdvice (@Body RequestBody body);

    // 获取禁止状态
    @GET("/api/v1/system/get-ban-state")
    Observable<Response<BanStateModel>> getBanState (@Query("roleId") String roleId,
                                                     @Query("targetRoleId") String targetRoleId);

    // 修改禁止状态
    @POST("/api/v1/system/update-ban-config")
    Observable<Response<Object>> updateBanConfig (@Body RequestBody body);

    // 获取版本
    @GET("/api/v1/system/get-app-version")
    Observable<Response<VersionModel>> getAppVersion (@Query("osType") int osType);

}
