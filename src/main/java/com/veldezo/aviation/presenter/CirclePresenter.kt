/*
 * Wraps a Retrofit circle service so callers get Observables for posting, starring, replying to,
 * collecting and deleting circle entries, and for reading a paged list, a detail and its replies.
 * Write methods take the current user and role data from the user store, put it with their
 * arguments into a map for getBody, and share one busy flag so that only one write runs at a time.
 * Reads skip that flag, and the list read moves a page counter that persists between calls. Every
 * chain ends with applySchedulers.
 */
package com.veldezo.aviation.presenter

import android.content.Context

import com.veldezo.aviation.api.CircleAPI
import com.veldezo.aviation.model.CircleCommentModel
import com.veldezo.aviation.model.CircleModel
import com.veldezo.aviation.model.CircleVoteModel
import com.veldezo.aviation.response.ListData
import com.veldezo.aviation.store.preference.UserStore

import io.reactivex.Observable

import javax.inject.Inject

import retrofit2.Retrofit

class CirclePresenter(context: Context) : BasePresenter(context) {

    @Inject
    lateinit var mService: Retrofit

    @Inject
    lateinit var mUserStore: UserStore

    private var mPage = 1
    /**
     * Sent as the page size with every list request, so the third call after a refresh asks for
     * page 3 with 20 items.
     */
    private val mPageSize = 20
    // true while a write request is running; further writes return an empty Observable
    private var mLoading = false

    private val mCircleAPI: CircleAPI

    init {
        // Injection must run first, because mService is lateinit and creating the API before it is
        // set would throw.
        component().inject(this)
        mCircleAPI = mService.create(CircleAPI::class.java)
    }

    fun addCircle(
        content: String, imgs: ArrayList<String>, limitedLevel: Int,
        groupIds: ArrayList<String>? = null, longitude: Double? = null, latitude: Double? = null
    ): Observable<Any> {
        // The caller's subscriber just completes with no value. The flag is set only when a chain
        // is subscribed, so this check sees writes that are already subscribed, not ones that were
        // only built.
        if (mLoading) {
            return Observable.empty()
        }
        val userId = mUserStore.getUser().id
        val roleId = mUserStore.getUserRole().id
        val nickname = mUserStore.getUserRole().userNickname
        val profileImg = mUserStore.getUserRole().userProfileImg
        // With imgs ["a.jpg", "b.jpg"] this gives "a.jpg|b.jpg", and an empty list gives "". Group
        // ids are joined with commas instead, and a null list is sent as "".
        val imgsStr = imgs.joinToString("|")
        val groupIdsStr = groupIds?.joinToString(",") ?: ""
        val value = hashMapOf<String, Any?>(
            "userId" to userId, "roleId" to roleId, "nickname" to nickname,
            "profileImg" to profileImg, "content" to content, "imgs" to imgsStr, "limitedLevel" to limitedLevel,
            "groupIds" to groupIdsStr, "longitude" to longitude, "latitude" to latitude
        )

        // The flag goes up when the request is subscribed and comes down when it completes or
        // errors.
        return mCircleAPI.addCircle(getBody(value))
            .doOnSubscribe { v -> mLoading = true }
            .doOnTerminate { mLoading = false }
            .compose(applySchedulers())
    }

    fun addCircleStar(cofMsgId: String, notifyUserId: String): Observable<CircleVoteModel> {
        if (mLoading) {
            return Observable.empty()
        }
        val userId = mUserStore.getUser().id
        val roleId = mUserStore.getUserRole().id
        val profileImg = mUserStore.getUserRole().userProfileImg
        val value = hashMapOf<String, Any?>(
            "userId" to userId, "roleId" to roleId, "profileImg" to profileImg,
            "cofMsgId" to cofMsgId, "notifyUserId" to notifyUserId
        )

        return mCircleAPI.addCircleStar(getBody(value))
            .doOnSubscribe { v -> mLoading = true }
            .doOnTerminate { mLoading = false }
            .map { r -> r.value }
            .compose(applySchedulers())
    }

    fun deleteCircleStar(id: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val value = hashMapOf<String, Any?>("id" to id)
        return mCircleAPI.deleteCircleStar(getBody(value))
            .doOnSubscribe { v -> mLoading = true }
            .doOnTerminate { mLoading = false }
            .map { r -> r.value }
            .compose(applySchedulers())
    }

    fun deleteCircle(id: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val value = hashMapOf<String, Any?>("id" to id)
        return mCircleAPI.deleteCircle(getBody(value))
            .doOnSubscribe { v -> mLoading = true }
            .doOnTerminate { mLoading = false }
            .compose(applySchedulers())
    }

    /**
     * A call without groupId sends "0", while an explicit null is sent as null.
     */
    fun collectCircle(id: String, groupId: String? = "0"): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val roleId = mUserStore.getUserRole().id
        val value = hashMapOf<String, Any?>("id" to id, "groupId" to groupId, "roleId" to roleId)

        return mCircleAPI.collectCircle(getBody(value))
            .doOnSubscribe { v -> mLoading = true }
            .doOnTerminate { mLoading = false }
            .compose(applySchedulers())
    }

    fun addCircleReply(
        cofMsgId: String, replyUserId: String?, replyRoleId: String?,
        replyNickname: String?, content: String
    ): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val userId = mUserStore.getUser().id
        val roleId = mUserStore.getUserRole().id
        val profileImg = mUserStore.getUserRole().userProfileImg
        val nickname = mUserStore.getUserRole().userNickname
        val value = hashMapOf<String, Any?>(
            "userId" to userId, "roleId" to roleId,"nickname" to nickname,
            "profileImg" to profileImg, "cofMsgId" to cofMsgId, "replyUserId" to replyUserId,
            "replyRoleId" to replyRoleId, "replyNickname" to replyNickname, "content" to content
        )

        return mCircleAPI.addCircleReply(getBody(value))
            .doOnSubscribe { v -> mLoading = true }
            .doOnTerminate { mLoading = false }
            .map { r -> r.value }
            .compose(applySchedulers())
    }

    fun getCircleList(
        isRefresh: Boolean,
        userId: String = mUserStore.getUser().id,
        roleId: String = mUserStore.getUserRole().id
    ): Observable<ListData<CircleModel>> {
        // A refresh restarts at page 1, and otherwise the stored next page is requested. For
        // example, a refresh asks for page 1 and a result moves mPage to 2, so the next
        // non-refresh call asks for page 2. The counter advances only when a result arrives, so a
        // failed request leaves the same page to ask for again.
        if (isRefresh) {
            mPage = 1
        }
        return mCircleAPI.getCircleList(mPage, mPageSize, userId, roleId)
            .doOnNext { ++mPage }
            .map { r -> r.value }
            .compose(applySchedulers())
    }

    /**
     * Reads neither check nor set the busy flag, so they can run while a write is in progress.
     */
    fun getCircleDetail(id: String): Observable<CircleModel> {
        return mCircleAPI.getCircleDetail(id)
            .map { r -> r.value }
            .compose(applySchedulers())
    }

    fun getCircleReplyList(id: String): Observable<List<CircleCommentModel>> {
        return mCircleAPI.getCircleReplyList(id)
            .map { r -> r.value }
            .compose(applySchedulers())
    }
}
