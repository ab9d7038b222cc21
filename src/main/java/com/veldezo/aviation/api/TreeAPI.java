/*
 * Declares the Retrofit endpoints behind the tree feature under /api/v1/cow: card counts, circle
 * posts, a ranking plus the caller's own rank, the fertilizer list and taking from it, unread
 * counts, wishes and replies. Reads are GETs with query parameters and most writes POST a
 * caller-built RequestBody, though deleteWish is a GET carrying only an id. Each method returns an
 * RxJava Observable that issues its request on subscription.
 */
package com.veldezo.aviation.api;

import com.veldezo.aviation.model.TreeCircleModel;
import com.veldezo.aviation.model.TreeCommentModel;
import com.veldezo.aviation.model.TreeXpModel;
import com.veldezo.aviation.model.WishUserModel;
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
 * Paged calls take start and limit as ints plus userId and roleId; the ints are always sent, zero
 * included, while a null id drops its key from the URL. getXpList's taked is an int and so always
 * present as well. getNotRead and getRoleRank decode their result as a boxed Integer, so a caller
 * unboxing a null value into an int gets a NullPointerException.
 */
public interface TreeAPI {

    // 获取卡片数量
    @GET("/api/v1/cow/get-tree-cards")
    Observable<Response<WishUserModel>> getTreeCards (@Query("userId") String userId, @Query("roleId") String roleId);

    // 获取圈子中的内容
    @GET("/api/v1/cow/list")
    Observable<Response<ListData<TreeCircleModel>>> getCircleList (@Query("start") int start,
                                                            @Query("limit") int limit,
                                                            @Query("userId") String userId,
                                                            @Query("roleId") String roleId);

    // 排行榜
    @GET("/api/v1/cow/get-tree-topn")
    Observable<Response<ListData<WishUserModel>>> getTreeTop (@Query("start") int start,
                                                                   @Query("limit") int limit,
                                                                   @Query("userId") String userId,
                                                                   @Query("roleId") String roleId);

    // 获取肥料列表
    @GET("/api/v1/cow/get-xp-list")
    Observable<Response<ListData<TreeXpModel>>> getXpList (@Query("start") int start,
                                                           @Query("limit") int limit,
                                                           @Query("userId") String userId,
                                                           @Query("roleId") String roleId,
                                                           @Query("taked") int taked);

    // 获取未读数量
    @GET("/api/v1/cow/get-not-read")
    Observable<Response<Integer>> getNotRead (@Query("userId") String userId, @Query("roleId") String roleId);

    /**
     * 发布愿望
     */
    @POST("/api/v1/cow/wish")
    Observable<Response<Object>> wish (@Body RequestBody body);

    /**
     * 删除愿望
     */
    @GET("/api/v1/cow/del-wish")
    Observable<Response<Object>> deleteWish (@Query("id") String id);

    /**
     * 获取即将凋零和已拾取列表
     * @param type 0未拾取 1已拾取
     */
    @GET("/api/v1/cow/reply-state-list")
    Observable<Response<List<TreeCommentModel>>> getReplyList (@Query("roleId") String roleId, @Query("type") int type);

    /**
     * 拾取肥料
     */
    @POST("/api/v1/cow/take-xp")
    Observable<Response<Object>> takeXp (@Body RequestBody body);

    /**
     * 评论/肥料回应
     */
    @POST("/api/v1/cow/add-reply")
    Observable<Response<Object>> addReply (@Body RequestBody body);

    /**
     * 获取我的排行
     */
    @GET("/api/v1/cow/get-role-rank")
    Observable<Response<Integer>> getRoleRank(@Query("roleId")String roleId);



}
