/*
 * Declares the community post calls: post detail and comments, the page type configuration, and
 * post lists filtered by channel, parent, keyword and type. It also covers a user's posts,
 * collections, followers, footprints and notices, plus banners, hot searches and static HTML
 * content. Writes cover commenting, praising, following, collecting, posting, deleting and
 * reporting. start and limit are primitive ints, so every paged call always sends them, while null
 * String filters drop out of the query. Several removal calls send their ids as query parameters
 * on a POST instead of in a body.
 */
package com.veldezo.aviation.api;

import com.veldezo.aviation.model.GaeAdModle;
import com.veldezo.aviation.model.GaeAuthItemBean;
import com.veldezo.aviation.model.GaeDetailCommentBean;
import com.veldezo.aviation.model.GaeHotBean;
import com.veldezo.aviation.model.GaeListItemBean;
import com.veldezo.aviation.model.GaeSearchHisBean;
import com.veldezo.aviation.model.GaeTypeModle;
import com.veldezo.aviation.model.GaeUserCollecttemBean;
import com.veldezo.aviation.model.GaeUserFansBean;
import com.veldezo.aviation.model.GaeUserInfoModle;
import com.veldezo.aviation.model.GaeUserTrendsBean;
import com.veldezo.aviation.model.GareDetailInfoModle;
import com.veldezo.aviation.model.HtmlModle;
import com.veldezo.aviation.model.MsgListModel;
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
 * 短视频
 */
public interface GaeAPI {


    //获取详情
    @GET("/api/v1/invitation/detail")
    Observable<Response<GareDetailInfoModle>> getGaeDetailInfo(@Query("id") String id,
                                                               @Query("userId") String userId,
                                                               @Query("noticedUserId") String noticedUserId);
    //获取评论列表
    @GET("/api/v1/comment/detail")
    Observable<Response<List<GaeDetailCommentBean>>> getGaeCommentList(@Query("userId") String userId,
                                                                       @Query("id") String id
    );

    //获取页面配置
    @GET("/api/v1/posttype/get-list")
    Observable<Response<List<GaeTypeModle>>> getTypeList();

    /**
     * Fetches one page of posts; each String filter is omitted when null, so the same call serves
     * channel browsing, keyword search and type filtering.
     */
    @GET("/api/v1/invitation/get-list")
    Observable<Response<ListData<GaeListItemBean>>> getGaeListData(@Query("start") int start,
                                                                   @Query("limit") int limit,
                                                                   @Query("userId") String userId,
                                                                   @Query("channelId") String channelId,
                                                                   @Query("parentId") String parentId,
                                                                   @Query("keyValue") String keyValue,
                                                                   @Query("type") String type
                                                                   );

    //获取用户收藏记录
    @GET("/api/v1/usercollection/get-list")
    Observable<Response<ListData<GaeUserCollecttemBean>>> getUserCollectListData(@Query("start") int start,
                                                                             @Query("limit") int limit,
                                                                             @Query("userId") String userId,
                                                                             @Query("type") String type
    );

    //获取用户发布记录
    @GET("/api/v1/invitation/get-user-list")
    Observable<Response<ListData<GaeListItemBean>>> getUserListData(@Query("start") int start,
                                                                    @Query("limit") int limit,
                                                             @Query("userId") String userId,
                                                             @Query("type") String type
    );


    /**
     * Reads the user's footprint records as search-history items; addSearchHis and delSearchHis
     * below add and remove them.
     */
    @GET("/api/v1/userfootprint/get-list")
    Observable<Response<ListData<GaeSearchHisBean>>> getSearchHisListData(@Query("start") int start,
                                                                          @Query("limit") int limit,
                                                             @Query("userId") String userId
    );

    //获取粉丝
    @GET("/api/v1/userfollow/get-list")
    Observable<Response<ListData<GaeUserFansBean>>> getUserFansListData(@Query("start") int start,
                                                                        @Query("limit") int limit,
                                                                        @Query("userId") String userId,
                                                                        @Query("noticedUserId") String noticedUserId,
                                                                        @Query("type") String type
                                                                  );

    //获取消息
    @GET("/api/v1/notify/get-list")
    Observable<Response<ListData<MsgListModel>>> getList(@Query("userId") String userId,
                                                   @Query("type") int type
    );

    /**
     * Takes the same userId and noticedUserId pair that getGaeDetailInfo and getUserFansListData
     * send.
     */
    @GET("/api/v1/invitation/user_detail")
    Observable<Response<GaeUserInfoModle>> getUserInfo(@Query("userId") String userId,
                                                       @Query("noticedUserId") String noticedUserId);


    /**
     * Pages a user's trend items under the invitation path, separately from getUserListData, which
     * pages the user's posts as list items.
     */
    @GET("/api/v1/invitation/get-user-dtlist")
    Observable<Response<ListData<GaeUserTrendsBean>>> getUserTrendsData(@Query("start") int start,
                                                                        @Query("limit") int limit,
                                                                        @Query("userId") String userId
    );

    @GET("/api/v1/aviation/get-find-List")
    Observable<Response<List<GaeAuthItemBean>>> getAuthList();

    /**
     * Unlike the neighbouring auth and hot-search lists, the banner list decodes into a paged
     * ListData even though no start or limit is sent.
     */
    @GET("/api/v1/banner/get-find-List")
    Observable<Response<ListData<GaeAdModle>>> getAdList();

    @GET("/api/v1/search/get-list")
    Observable<Response<List<GaeHotBean>>> getHotList();



    /**
     * Counts unread notices for a user; type is a String here while getList sends an int type, and
     * the count decodes as a plain Object that the caller must convert.
     */
    @GET("/api/v1/notify/get-not-read-count")
    Observable<Response<Object>> getNotReadCount(@Query("userId") String userId,
                                                 @Query("type") String type);

    //点赞，关注，收藏
    @POST("/api/v1/comment/insert")
    Observable<Response<Object>> addGaeComment(@Body RequestBody body);

    @POST("/api/v1/pointpraise/insert")
    Observable<Response<Object>> addGaeVoit(@Body RequestBody body);

    /**
     * Removes a praise by an id sent as a query parameter; addGaeVoit above creates a praise from
     * a body.
     */
    @POST("/api/v1/pointpraise/del")
    Observable<Response<Object>> cancleDz(@Query("id") String id);

    @POST("/api/v1/userfollow/insert")
    Observable<Response<Object>> addUserGz(@Body RequestBody body);

    @POST("/api/v1/usercollection/insert")
    Observable<Response<Object>> addGaeCollect(@Body RequestBody body);

    /**
     * The single argument is sent under the query name ids.
     */
    @POST("/api/v1/usercollection/del")
    Observable<Response<Object>> cancleCollect(@Query("ids") String id);

    /**
     * Creates a post from the caller-built body; deleteDetail below removes posts by the ids
     * query.
     */
    @POST("/api/v1/invitation/insert")
    Observable<Response<Object>> addNote(@Body RequestBody body);

    @POST("/api/v1/invitation/delete")
    Observable<Response<Object>> deleteDetail(@Query("ids") String ids);

    /**
     * Removes footprint entries keyed by id and userId, both sent as query parameters.
     */
    @POST("/api/v1/userfootprint/del")
    Observable<Response<Object>> delSearchHis(@Query("id") String id,
                                              @Query("userId") String userId);
    @POST("/api/v1/userfootprint/insert")
    Observable<Response<Object>> addSearchHis(@Body RequestBody body);

    /**
     * Undoes addUserGz, with the follow record id sent in the query.
     */
    @POST("/api/v1/userfollow/del")
    Observable<Response<Object>> cancleGz(@Query("id") String id);

    /**
     * Files a report from the caller-built body; only the envelope status comes back.
     */
    @POST("/api/v1/report/insert")
    Observable<Response<Object>> reportGae(@Body RequestBody body);

    /**
     * Fetches a static HTML page model selected by code.
     */
    @GET("/api/v1/staticParam/get-info")
    Observable<Response<HtmlModle>> getHtml(@Query("code") String code);

}
