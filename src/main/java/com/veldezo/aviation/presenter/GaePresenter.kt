/*
 * Wraps the GaeAPI Retrofit endpoints as RxJava Observables for screens that handle posts,
 * comments, likes, collections, follows, search history and messages. Where an endpoint needs it,
 * each method reads the signed-in user's id from UserStore. It then packs the request fields into
 * a string map handed to getBody, or passes them as arguments, unwraps the response's value field
 * and applies the shared applySchedulers transformer. Two mutable fields are shared by all
 * methods: mLoading, which makes most calls return an empty Observable while another guarded
 * request is in flight, and mPage, one page counter used by every paginated list. Because that
 * counter is shared, switching a screen to a different list needs a refresh, or the next request
 * continues from the previous list's page.
 */
package com.veldezo.aviation.presenter

import android.content.Context
import android.text.TextUtils

import com.veldezo.aviation.api.GaeAPI
import com.veldezo.aviation.model.GaeAdModle
import com.veldezo.aviation.model.GaeAuthItemBean
import com.veldezo.aviation.model.GaeDetailCommentBean
import com.veldezo.aviation.model.GaeHotBean
import com.veldezo.aviation.model.GaeListItemBean
import com.veldezo.aviation.model.GaeSearchHisBean
import com.veldezo.aviation.model.GaeTypeModle
import com.veldezo.aviation.model.GaeUserCollecttemBean
import com.veldezo.aviation.model.GaeUserFansBean
import com.veldezo.aviation.model.GaeUserInfoModle
import com.veldezo.aviation.model.GaeUserTrendsBean
import com.veldezo.aviation.model.GareDetailInfoModle
import com.veldezo.aviation.model.HtmlModle
import com.veldezo.aviation.model.MsgListModel
import com.veldezo.aviation.response.ListData
import com.veldezo.aviation.store.preference.UserStore

import io.reactivex.Observable

import javax.inject.Inject

import retrofit2.Retrofit

class GaePresenter(context: Context) : BasePresenter(context) {

    @Inject lateinit var mService: Retrofit
    @Inject lateinit var mUserStore: UserStore

    // Set while a request is running; most calls return an empty Observable meanwhile
    private var mLoading: Boolean = false
    /**
     * Next page number to request, shared by every paginated list. A refresh resets it to 1 and
     * each emitted page advances it by one. For example, a refresh requests page 1 and leaves the
     * counter at 2, so the next load-more asks for page 2.
     */
    private var mPage: Int = 1
    /**
     * Rows per page for the paginated lists, except search history, which asks for 10000.
     */
    private val mPageSize: Int = 20
    private val mGaeAPI: GaeAPI

    init {
        // Injection has to come first. mService and mUserStore are lateinit and throw
        // UninitializedPropertyAccessException if read before this call, and the API proxy on the
        // next line is built from mService.
        component().inject(this)
        mGaeAPI = mService.create(GaeAPI::class.java)
    }

    /**
     * Reports the page the next non-refresh load will request, so after the first page has arrived
     * it reads 2.
     */
    fun getPage(): Int {
        return this.mPage
    }

    /**
     * Not guarded by mLoading and not paged. It fetches the type list and unwraps the response's
     * value.
     */
    fun getGaeTypeList(): Observable<List<GaeTypeModle>> {
        return mGaeAPI.getTypeList()
                .map { it.value }
                .compose(applySchedulers())
    }

    /**
     * Posts a note as the current user. TextUtils.isEmpty treats both null and "" as empty, so a
     * missing pic leaves the file field out of the body. While another guarded request runs, it
     * returns Observable.empty(), which completes without emitting, so the caller sees neither a
     * result nor an error.
     */
    fun addNote(channelId: String, content: String, title: String, type: String, pic: String? = null): Observable<Any> {
        if (mLoading)
            return Observable.empty()

        val user = mUserStore.getUser()

        val userId = user.getId()

        val params = HashMap<String, String>()

        params.put("channelId", channelId)
        params.put("content", content)
        params.put("title", title)
        params.put("type", type)
        params.put("userId", userId)
        params.put("type", "1")
        if (!TextUtils.isEmpty(pic)) {
            params.put("file", pic!!)
        }

        // mLoading is set only when the returned Observable is subscribed, and cleared on
        // completion or error. The guard therefore spans the request itself, not the time between
        // building and subscribing.
        return mGaeAPI.addNote(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    /**
     * Sends a video post through the same addNote endpoint as notes. There is no content field,
     * and because pic is non-null here, only an empty string omits the file field.
     */
    fun addVideo(channelId: String, title: String, type: String, pic: String): Observable<Any> {
        if (mLoading)
            return Observable.empty()

        val user = mUserStore.getUser()

        val userId = user.getId()

        val params = HashMap<String, String>()

        params.put("channelId", channelId)
        params.put("title", title)
        params.put("type", type)
        params.put("userId", userId)
        params.put("type", "2")
        if (!TextUtils.isEmpty(pic)) {
            params.put("file", pic)
        }

        return mGaeAPI.addNote(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    /**
     * Loads one page of the main list for the current user, filtered by the optional channel,
     * parent, keyword and type arguments. It is not guarded by mLoading, so it can run alongside a
     * guarded request.
     */
    fun getGaeList(isRefresh:Boolean, channelId: String? = null, parentId: String? = null, keyValue: String? = null, type: String? = null): Observable<ListData<GaeListItemBean>> {
        if (isRefresh) {
            mPage = 1
        }

        val user = mUserStore.getUser()

        val userId = user.getId()

        // doOnNext runs once per emitted response, before unwrapping, so mPage advances only when
        // a page actually arrives. A failed request leaves the counter unchanged, and the same
        // page is requested again next time.
        return mGaeAPI.getGaeListData(mPage, mPageSize, userId, channelId, parentId, keyValue, type)
                .doOnNext { mPage++ }
                .map { it.value }
                .compose(applySchedulers())
    }

    fun getAdList(): Observable<ListData<GaeAdModle>> {
        return mGaeAPI.getAdList()
                .map { it.value }
                .compose(applySchedulers())
    }

    /**
     * Both ids come from the caller here rather than from UserStore, and the flag is held for the
     * duration of the lookup.
     */
    fun getUserInfo(userId: String, noticedUserId: String): Observable<GaeUserInfoModle> {
        if (mLoading)
            return Observable.empty()

        return mGaeAPI.getUserInfo(userId, noticedUserId)
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .map { it.value }
                .compose(applySchedulers())
    }

    /**
     * Pages through the list for the given userId with an optional type filter, sharing mPage with
     * the other lists.
     */
    fun getUserList(isRefresh: Boolean, userId: String, type: String? = null): Observable<ListData<GaeListItemBean>> {
        if (isRefresh) {
            mPage = 1
        }

        return mGaeAPI.getUserListData(mPage, mPageSize, userId, type)
                .doOnNext { mPage++ }
                .map { it.value }
                .compose(applySchedulers())
    }

    /**
     * Pages through the given user's trends, advancing the shared mPage once per arriving page.
     */
    fun getUserTrends(isRefresh: Boolean, userId: String): Observable<ListData<GaeUserTrendsBean>> {
        if (isRefresh) {
            mPage = 1
        }

        return mGaeAPI.getUserTrendsData(mPage, mPageSize, userId)
                .doOnNext { mPage++ }
                .map { it.value }
                .compose(applySchedulers())
    }

    /**
     * Pages through the given user's collections. Like the other lists, it is unguarded and
     * advances the shared counter.
     */
    fun getUserCollectList(isRefresh: Boolean, userId: String, type: String? = null): Observable<ListData<GaeUserCollecttemBean>> {
        if (isRefresh) {
            mPage = 1
        }

        return mGaeAPI.getUserCollectListData(mPage, mPageSize, userId, type)
                .doOnNext { mPage++ }
                .map { it.value }
                .compose(applySchedulers())
    }

    /**
     * Collects postId as the current user. cancleCollect below reverses this by ids alone, with no
     * user field.
     */
    fun addCollect(postId: String): Observable<Any> {
        if (mLoading)
            return Observable.empty()

        val user = mUserStore.getUser()

        val userId = user.getId()

        val params = HashMap<String, String>()

        params.put("postId", postId)
        params.put("userId", userId)

        return mGaeAPI.addGaeCollect(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    fun cancleCollect(ids: String): Observable<Any> {
        if (mLoading)
            return Observable.empty()

        return mGaeAPI.cancleCollect(ids)
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    /**
     * Sends both the signed-in user's id and the caller's noticedUserId, with an optional type
     * filter, and advances mPage like the other lists.
     */
    fun getUserFansList(isRefresh: Boolean, noticedUserId: String, type: String? = null): Observable<ListData<GaeUserFansBean>> {
        if (isRefresh) {
            mPage = 1
        }

        val user = mUserStore.getUser()

        val userId = user.getId()

        return mGaeAPI.getUserFansListData(mPage, mPageSize, userId, noticedUserId, type)
                .doOnNext { mPage++ }
                .map { it.value }
                .compose(applySchedulers())
    }

    /**
     * Follows noticedUserId as the current user. cancleUserGz below undoes it with a single id.
     */
    fun addUserGz(noticedUserId: String): Observable<Any> {
        if (mLoading)
            return Observable.empty()

        val user = mUserStore.getUser()

        val userId = user.getId()

        val params = HashMap<String, String>()

        params.put("noticedUserId", noticedUserId)
        params.put("userId", userId)

        return mGaeAPI.addUserGz(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    fun cancleUserGz(id: String): Observable<Any> {
        if (mLoading)
            return Observable.empty()

        return mGaeAPI.cancleGz(id)
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    /**
     * The caller supplies all three ids, and the result is unwrapped to the detail model.
     */
    fun getGaeDetailInfo(id: String, userId: String, noticedUserId: String): Observable<GareDetailInfoModle> {
        if (mLoading)
            return Observable.empty()

        return mGaeAPI.getGaeDetailInfo(id, userId, noticedUserId)
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .map { it.value }
                .compose(applySchedulers())
    }

    /**
     * Fetches the comments for post id in one call. It resets mPage on refresh but sends no page
     * number, and it neither reads nor advances the counter. It raises mLoading while running, so
     * guarded calls made meanwhile return empty, but it does not check the flag itself.
     */
    fun getGaeCommentList(isRefresh: Boolean, id: String): Observable<List<GaeDetailCommentBean>> {
        if (isRefresh) {
            mPage = 1
        }

        val user = mUserStore.getUser()

        // The current user's id goes first in the API call and the post id second.
        val id1 = user.getId()

        return mGaeAPI.getGaeCommentList(id1, id)
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .map { it.value }
                .compose(applySchedulers())
    }

    fun addGaeComment(content: String, postId: String, parentId: String): Observable<Any> {
        if (mLoading)
            return Observable.empty()

        val user = mUserStore.getUser()
        val userId = user.getId()

        val params = HashMap<String, String>()

        params.put("content", content)
        params.put("postId", postId)
        params.put("userId", userId)
        // A null or blank parentId is left out, so the comment is sent without a parent. A
        // non-empty one is included.
        if (!TextUtils.isEmpty(parentId)) {
            params.put("parentId", parentId)
        }

        return mGaeAPI.addGaeComment(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    fun addGaeVoit(commentId: String, coverUserId: String? = null): Observable<Any> {
        if (mLoading)
            return Observable.empty()

        val user = mUserStore.getUser()
        val userId = user.getId()

        val params = HashMap<String, String>()

        params.put("commentId", commentId)
        params.put("userId", userId)
        // type is derived from coverUserId. For example, addGaeVoit("c1") sends type 1 with no
        // coverUserId, while addGaeVoit("c1", "u9") sends type 2 plus coverUserId u9.
        params.put("type", if (TextUtils.isEmpty(coverUserId)) "1" else "2")
        if (!TextUtils.isEmpty(coverUserId)) {
            params.put("coverUserId", coverUserId!!)
        }

        return mGaeAPI.addGaeVoit(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    /**
     * Removes the like by its id alone, under the same mLoading guard as the other writes.
     */
    fun cancleGaeDz(id: String): Observable<Any> {
        if (mLoading)
            return Observable.empty()

        return mGaeAPI.cancleDz(id)
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    fun reportGae(id: String, content: String): Observable<Any> {
        if (mLoading)
            return Observable.empty()

        val user = mUserStore.getUser()
        val id1 = user.getId()

        val params = HashMap<String, String>()

        // The caller's id becomes reportedId, and the signed-in user is sent as informantId.
        params.put("reportedId", id)
        params.put("content", content)
        params.put("informantId", id1)

        return mGaeAPI.reportGae(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    /**
     * Passes ids straight to deleteDetail, guarded by mLoading like the other writes.
     */
    fun deleteGae(ids: String): Observable<Any> {
        if (mLoading)
            return Observable.empty()

        return mGaeAPI.deleteDetail(ids)
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    /**
     * Like the comment list, this raises mLoading while running but does not check the flag before
     * starting.
     */
    fun getGaeHotList(): Observable<List<GaeHotBean>> {
        return mGaeAPI.getHotList()
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .map { it.value }
                .compose(applySchedulers())
    }

    fun getSearchHis(isRefresh: Boolean): Observable<ListData<GaeSearchHisBean>> {
        if (isRefresh) {
            mPage = 1
        }

        val user = mUserStore.getUser()
        val id = user.getId()

        // Asks for up to 10000 entries per page, yet mPage still advances, so a later call without
        // a refresh requests page 2.
        return mGaeAPI.getSearchHisListData(mPage, 10000, id)
                .doOnNext { mPage++ }
                .map { it.value }
                .compose(applySchedulers())
    }

    fun addSearchHis(content: String): Observable<Any> {
        if (mLoading)
            return Observable.empty()

        val user = mUserStore.getUser()
        val userId = user.getId()

        val params = HashMap<String, String>()

        // Records the search text for the current user under the endpoint's seachContent key.
        params.put("seachContent", content)
        params.put("userId", userId)

        return mGaeAPI.addSearchHis(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    fun delSearchHis(id: String): Observable<Any> {
        if (mLoading)
            return Observable.empty()

        val user = mUserStore.getUser()
        val id1 = user.getId()

        // Deletes history entry id, passing the current user's id as the second argument.
        return mGaeAPI.delSearchHis(id, id1)
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    /**
     * Unguarded. It fetches the list and returns the unwrapped value.
     */
    fun getAuthList(): Observable<List<GaeAuthItemBean>> {
        return mGaeAPI.getAuthList()
                .map { it.value }
                .compose(applySchedulers())
    }

    fun getNotReadCount(type: String? = null): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        var user = mUserStore.getUser()
        // Reads the id through the user's id property, and returns the unwrapped value typed only
        // as Any, so callers have to cast it themselves.
        return  mGaeAPI.getNotReadCount(user.id, type)
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .map { it.value }
                .compose(applySchedulers())
    }

    /**
     * Fetches the signed-in user's message list for the given type in one call with no paging.
     * mLoading guards it like the write calls.
     */
    fun getList(type: Int): Observable<ListData<MsgListModel>> {
        if (mLoading) {
            return Observable.empty()
        }
        var user = mUserStore.getUser()
        return  mGaeAPI.getList(user.id, type)
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .map { it.value }
                .compose(applySchedulers())
    }

    fun getHtml(type: String): Observable<HtmlModle>  {
        if (mLoading) {
            return Observable.empty()
        }
        // Fetches the HTML model for type and unwraps it. It returns empty instead while another
        // guarded request holds mLoading.
        return  mGaeAPI.getHtml(type)
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .map { it.value }
                .compose(applySchedulers())
    }
}
