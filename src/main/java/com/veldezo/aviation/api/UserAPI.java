/*
 * Declares the Retrofit endpoints for accounts, roles, profile settings, certification, following
 * and collections. Reads are GETs with query parameters and writes mostly POST a caller-built
 * okhttp RequestBody. Each method returns an RxJava Observable that sends its request when
 * subscribed and emits a Response wrapper.
 */
package com.veldezo.aviation.api;

import com.veldezo.aviation.model.AuthenticationModel;
import com.veldezo.aviation.model.CertificationStateModel;
import com.veldezo.aviation.model.CollectGroupModel;
import com.veldezo.aviation.model.CollectModel;
import com.veldezo.aviation.model.HobbyModel;
import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.model.response.HobbyResponse;
import com.veldezo.aviation.model.response.LoginResponse;
import com.veldezo.aviation.model.response.ShortcutResponse;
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
 * Most writes return Response<Object>, so their payload is not mapped to a model; login,
 * loginByCode and addExtraInfo all decode LoginResponse, and register, getUserInfo and updateInfo
 * decode UserModel. deleteSelfHobby changes state through a GET carrying only id and roleId in the
 * query.
 */
public interface UserAPI {

    // 密码登陆
    @POST("/api/v1/user/login")
    Observable<Response<LoginResponse>> login (@Body RequestBody body);

    // 验证码登陆
    @POST("/api/v1/user/loginByCode")
    Observable<Response<LoginResponse>> loginByCode (@Body RequestBody body);

    // 创建角色
    @POST("/api/v1/user/role/createRole")
    Observable<Response<Object>> createRole (@Body RequestBody body);

    // 获取角色
    @GET("/api/v1/user/role/get-role-list")
    Observable<Response<List<UserRoleModel>>> getRoleList (@Query("userId") String userId);

    // 为用户添加信息
    @POST("/api/v1/user/add-extra-info")
    Observable<Response<LoginResponse>> addExtraInfo (@Body RequestBody body);

    // 获取热门标签
    @GET("/api/v1/user/settings/hobby-list")
    Observable<Response<List<HobbyModel>>> hobbyList ();

    // 切换角色
    @POST("/api/v1/user/switch-current-role")
    Observable<Response<Object>> switchCurrentRole (@Body RequestBody body);

    // 更新用户位置信息
    @POST("/api/v1/user/update-user-location")
    Observable<Response<Object>> updateUserLocation (@Body RequestBody body);

    // 获取个人标签
    @GET("/api/v1/user/settings/self-hobby-list")
    Observable<Response<HobbyResponse>> getSelfHobbyList (@Query("roleId") String roleId);

    // 添加个人标签
    @POST("/api/v1/user/settings/add-self-hobby")
    Observable<Response<Object>> addSelfHobby (@Body RequestBody body);

    // 删除个人标签
    @GET("/api/v1/user/settings/del-self-hobby")
    Observable<Response<Object>> deleteSelfHobby (@Query("id") String id, @Query("roleId") String roleId);

    // 发送邮箱验证码
    @POST("/api/v1/user/settings/send-email-code")
    Observable<Response<Object>> sendEmailCode (@Body RequestBody body);

    // 更新邮箱
    @POST("/api/v1/user/settings/update-email")
    Observable<Response<Object>> updateEmail (@Body RequestBody body);

    // 验证邮箱验证码
    @POST("/api/v1/user/settings/verify-email-code")
    Observable<Response<Object>> verifyEmailcode (@Body RequestBody body);

    // 更新手机号
    @POST("/api/v1/user/settings/update-phone")
    Observable<Response<Object>> updatePhone (@Body RequestBody body);

    // 更改密码
    @POST("/api/v1/user/settings/update-psw")
    Observable<Response<Object>> updatePsw (@Body RequestBody body);

    // 通过邮箱重置密码
    @POST("/api/v1/user/password/reset-psw-by-email")
    Observable<Response<Object>> passwordResetPswByEmail (@Body RequestBody body);

    // 通过验证码更改密码
    @POST("/api/v1/user/password/update-by-code")
    Observable<Response<Object>> passwordUpdateByCode (@Body RequestBody body);

    // 修改收藏
    @POST("/api/v1/user/collection/edit-collection")
    Observable<Response<Object>> editCollect (@Body RequestBody body);

    // 通过id获取角色
    @POST("/api/v1/user/role/list-by-role-ids")
    Observable<Response<List<UserRoleModel>>> listByRoleIds (@Body RequestBody body);

    // 获取用户信息
    @GET("/api/v1/user/role/get-user-info")
    Observable<Response<UserModel>> getUserInfo (@Query("roleId") String roleId, @Query("relationRoleId") String relationRoleId);

    /**
     * Same query keys as getUserInfo but decodes UserRoleModel rather than UserModel.
     */
    @GET("/api/v1/user/role/get-user-info-simple")
    Observable<Response<UserRoleModel>> getSimpleUserInfo (@Query("roleId") String roleId, @Query("relationRoleId") String relationRoleId);

    // 注册用户
    @POST("/api/v1/user/register")
    Observable<Response<UserModel>> register (@Body RequestBody body);

    // 获取人脸的状态
    @GET("/api/v1/user/certification-state")
    Observable<Response<AuthenticationModel>> getCertificationState (@Query("userId") String userId);

    /**
     * Paged collection list: start and limit are ints and always sent, while groupId is a String,
     * so passing null omits the key entirely rather than sending an empty value.
     */
    @GET("/api/v1/user/collection/list")
    Observable<Response<ListData<CollectModel>>> getCollectList (@Query("start") int start,
                                                                 @Query("limit") int limit,
                                                                 @Query("userId") String userId,
                                                                 @Query("roleId") String roleId,
                                                                 @Query("groupId") String groupId);

    /**
     * Removes collections through a POST body rather than a query id, unlike deleteSelfHobby.
     */
    @POST("/api/v1/user/collection/del")
    Observable<Response<Object>> deleteCollect (@Body RequestBody body);

    /**
     * Sits under /api/v1/friend rather than /api/v1/user even though it is declared with the user
     * calls.
     */
    @POST("/api/v1/friend/add-by-follow")
    Observable<Response<Object>> addByFollow (@Body RequestBody body);

    // 人脸识别
    @POST("/api/v1/user/certification")
    Observable<Response<AuthenticationModel>> certification (@Body RequestBody body);

    // 获取企业认证状态
    @GET("/api/v1/user/company-certification-state")
    Observable<Response<List<CertificationStateModel>>> getCompanyCertifcationState (@Query("userId") String userId);

    // 企业认证
    @POST("/api/v1/user/company-certification")
    Observable<Response<Object>> companyCertfication (@Body RequestBody body);

    /**
     * Reads the shortcut config into ShortcutResponse; upDateConfigShortCut below writes it back
     * with a caller-built body.
     */
    @GET("/api/v1/user/settings/get-config-short-cut")
    Observable<Response<ShortcutResponse>> getConfigShortCut(@Query("userId") String userId);

    @POST("/api/v1/user/settings/update-config-short-cut")
    Observable<Response<Object>> upDateConfigShortCut(@Body RequestBody body);

    /**
     * Returns the updated UserModel, so a caller can refresh profile data from the reply instead
     * of calling getUserInfo again.
     */
    @POST("/api/v1/user/settings/update-info")
    Observable<Response<UserModel>> updateInfo (@Body RequestBody body);

    /**
     * Decodes its data as String, while the matching unfollowRole below leaves it as Object.
     */
    @POST("/api/v1/user/role/follow")
    Observable<Response<String>> followRole (@Body RequestBody body);

    @POST("/api/v1/user/role/un-follow")
    Observable<Response<Object>> unfollowRole (@Body RequestBody body);

    /**
     * Returns the changed role as UserRoleModel, the same model getRoleList returns in a list.
     */
    @POST("/api/v1/user/update-user-role")
    Observable<Response<UserRoleModel>> updateUserRole (@Body RequestBody body);

    /**
     * Pages collection groups; start and limit are ints and always sent, while a null userId or
     * roleId leaves its key out.
     */
    @GET("/api/v1/user/collection/collection-group-list")
    Observable<Response<ListData<CollectGroupModel>>> getCollectGroupList (@Query("start") int start,
                                                                           @Query("limit") int limit,
                                                                           @Query("userId") String userId,
                                                                           @Query("roleId") String roleId);

    /**
     * Returns the created CollectGroupModel, unlike the other collection-group writes, which
     * return Object.
     */
    @POST("/api/v1/user/collection/add-collection-group")
    Observable<Response<CollectGroupModel>> addCollectGroup (@Body RequestBody body);

    @POST("/api/v1/user/collection/add")
    Observable<Response<Object>> addCollect (@Body RequestBody body);

    /**
     * Edits a group via edit-collection-group; editCollect above posts to the separate
     * edit-collection path.
     */
    @POST("/api/v1/user/collection/edit-collection-group")
    Observable<Response<Object>> editCollectGroup (@Body RequestBody body);

    /**
     * Deletes a group via del-collection-group, while deleteCollect uses collection/del.
     */
    @POST("/api/v1/user/collection/del-collection-group")
    Observable<Response<Object>> deleteCollectGroup (@Body RequestBody body);

    /**
     * Retrofit sends the path verbatim, so the camelCase delRole here, like createRole and
     * loginByCode, must not be rewritten to the hyphenated style used elsewhere.
     */
    @POST("/api/v1/user/role/delRole")
    Observable<Response<Object>> delRole (@Body RequestBody body);

    /**
     * Another camelCase path, sent exactly as written.
     */
    @POST("/api/v1/user/collection/addCollectionsToGroup")
    Observable<Response<Object>> addCollectionsToGroup (@Body RequestBody body);
}
