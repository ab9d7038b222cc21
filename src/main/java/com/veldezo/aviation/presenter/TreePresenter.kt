/*
 * Builds request maps for tree wishes, experience pickups and replies, and issues paged or single
 * reads, all through a TreeAPI created from the injected Retrofit. Identity fields are read from
 * UserStore at call time, not cached. The three write calls share the mLoading flag: while one is
 * subscribed and not yet terminated, any of them returns an empty Observable. getTreeTop,
 * getCircleList and getXpList with a nonzero taked share one mPage counter, so a caller switching
 * between lists must refresh to restart at page 1.
 */
package com.veldezo.aviation.presenter

import android.content.Context

import com.veldezo.aviation.api.TreeAPI
import com.veldezo.aviation.model.TreeCircleModel
import com.veldezo.aviation.model.TreeCommentModel
import com.veldezo.aviation.model.TreeXpModel
import com.veldezo.aviation.model.WishUserModel
import com.veldezo.aviation.response.ListData
import com.veldezo.aviation.store.preference.UserStore

import io.reactivex.Observable

import javax.inject.Inject

import retrofit2.Retrofit

class TreePresenter(context: Context) : BasePresenter(context) {

    /**
     * Set when a write call's stream is subscribed and cleared when it terminates. A second write
     * made in between gets an empty Observable instead of a request.
     */
    private var mLoading: Boolean = false
    /**
     * Next page to request, shared by all paged reads. Each delivered page advances it by one.
     */
    private var mPage: Int = 1
    private val mPageSize: Int = 20

    @Inject
    lateinit var mService: Retrofit

    @Inject
    lateinit var mUserStore: UserStore

    private val mTreeAPI: TreeAPI

    init {
        // Injection must run before the next line, because reading the lateinit mService earlier
        // would throw.
        component().inject(this)
        mTreeAPI = mService.create(TreeAPI::class.java)
    }

    fun wish(id: String, content: String, imgs: ArrayList<String>, limitedLevel: Int, groupIds: ArrayList<String>? = null): Observable<Any> {

        // Returns empty rather than an error, so the subscriber sees completion with no item while
        // another write is still running.
        if (mLoading) {
            return Observable.empty()
        }

        val userId = mUserStore.user.id
        val roleId = mUserStore.userRole.id
        val nickname = mUserStore.userRole.userNickname
        val profileImg = mUserStore.userRole.userProfileImg

        var sImgs = ""

        // Joins the image paths with '|', so [a, b, c] gives "a|b|c". An empty list leaves an
        // empty string.
        for (indexedValue in imgs.withIndex()) {
            if (indexedValue.index == 0)
                sImgs = indexedValue.value
            else
                sImgs += "|${indexedValue.value}"
        }

        var sGroupIds = ""

        // Group ids are joined with ',' instead. A null list sends an empty string, the same as an
        // empty list.
        groupIds?.withIndex()?.forEach {
            if (it.index == 0)
                sGroupIds = it.value
            else
                sGroupIds += ",${it.value}"
        }

        val infoMap = HashMap<String, Any?>()
        infoMap["userId"] = userId
        infoMap["roleId"] = roleId
        infoMap["nickname"] = nickname
        infoMap["profileImg"] = profileImg
        infoMap["id"] = id
        infoMap["content"] = content
        infoMap["imgs"] = sImgs
        infoMap["limitedLevel"] = limitedLevel
        infoMap["groupIds"] = sGroupIds

        // The flag is set only on subscription, so an Observable that is built but never
        // subscribed does not block later calls.
        return mTreeAPI.wish(getBody(infoMap))
                .doOnSubscribe {
                    mLoading = true
                }
                .doOnTerminate {
                    mLoading = false
                }
                .compose(applySchedulers())

    }

    fun takeXp(treeId: String, id: String): Observable<Any> {

        if (mLoading) {
            return Observable.empty()
        }

        // The API takes a list of ids, but this call always sends exactly one.
        val ids = arrayListOf<String>()

        ids.add(id)

        val infoMap = HashMap<String, Any?>()
        infoMap["treeId"] = treeId
        infoMap["ids"] = ids

        return mTreeAPI.takeXp(getBody(infoMap))
                .doOnSubscribe {
                    mLoading = true
                }
                .doOnTerminate {
                    mLoading = false
                }
                .compose(applySchedulers())

    }

    fun addReply(cowMsgId: String?, replyUserId: String?, replyRoleId: String?, replyNickname: String?, content: String?): Observable<Any> {

        if (mLoading) {
            return Observable.empty()
        }

        val userId = mUserStore.user.id
        val roleId = mUserStore.userRole.id
        val nickname = mUserStore.userRole.userNickname
        val profileImg = mUserStore.userRole.userProfileImg

        val infoMap = HashMap<String, Any?>()
        infoMap["cowMsgId"] = cowMsgId
        infoMap["content"] = content

        // The userId, roleId and nickname keys carry the passed reply-target values, while the
        // current user's identity goes under the reply keys. profileImg is still the current
        // role's image.
        infoMap["userId"] = replyUserId
        infoMap["roleId"] = replyRoleId
        infoMap["nickname"] = replyNickname
        infoMap["profileImg"] = profileImg

        infoMap["replyUserId"] = userId
        infoMap["replyRoleId"] = roleId
        infoMap["replyNickname"] = nickname

        return mTreeAPI.addReply(getBody(infoMap))
                .doOnSubscribe {
                    mLoading = true
                }
                .doOnTerminate {
                    mLoading = false
                }
                .compose(applySchedulers())

    }

    fun getTreeTop(isRefresh: Boolean): Observable<ListData<WishUserModel>> {

        // A refresh resets the shared counter to 1. Otherwise the request uses whatever page the
        // last paged read left.
        if (isRefresh) {
            mPage = 1
        }

        val userId = mUserStore.user.id
        val roleId = mUserStore.userRole.id

        // mPage advances only when a response arrives, so a failed load requests the same page
        // again on the next call.
        return mTreeAPI.getTreeTop(mPage, mPageSize, userId, roleId)
                .doOnNext { mPage++ }
                .map { it.value }
                .compose(applySchedulers())

    }

    /**
     * taked默认为0 hispage传1 + 没有传递默认那么刷新
     */
    fun getXpList(isRefresh: Boolean = true, taked: Int = 0): Observable<ListData<TreeXpModel>> {
        // With taked 0 the page is always 1 and mPage is neither reset nor advanced. With a
        // nonzero taked after a refresh, page 1 is requested and mPage becomes 2 once it arrives.
        var hisPage = 1
        if (taked != 0) {
            if (isRefresh) {
                mPage = 1
            }
            hisPage = mPage
        }

        val userId = mUserStore.user.id
        val roleId = mUserStore.userRole.id

        // The page size here is 10, unlike the 20 used by the other paged reads.
        return mTreeAPI.getXpList(hisPage, 10, userId, roleId, taked)
                .doOnNext {
                    if (taked != 0)
                        mPage++
                }
                .map { it.value }
                .compose(applySchedulers())

    }

    fun getCircleList(isRefresh: Boolean): Observable<ListData<TreeCircleModel>> {

        if (isRefresh) {
            mPage = 1
        }

        val userId = mUserStore.user.id
        val roleId = mUserStore.userRole.id

        return mTreeAPI.getCircleList(mPage, mPageSize, userId, roleId)
                .doOnNext { mPage++ }
                .map { it.value }
                .compose(applySchedulers())

    }

    /**
     * The defaults are read from UserStore when the call is made. Passing other ids fetches the
     * cards for that user and role.
     */
    fun getTreeCards(userId: String = mUserStore.user.id, roleId: String = mUserStore.userRole.id): Observable<WishUserModel> {

        return mTreeAPI.getTreeCards(userId, roleId)
                .map { it.value }
                .compose(applySchedulers())

    }

    fun getNotRead(): Observable<Int> {

        val userId = mUserStore.user.id
        val roleId = mUserStore.userRole.id

        return mTreeAPI.getNotRead(userId, roleId)
                .map { it.value }
                .compose(applySchedulers())
    }

    fun getReplyList(): Observable<List<TreeCommentModel>> {

        val roleId = mUserStore.userRole.id

        return mTreeAPI.getReplyList(roleId, -1)
                .map { it.value }
                .compose(applySchedulers())

    }

    fun getRoleRank(): Observable<Int> {

        val roleId = mUserStore.userRole.id

        return mTreeAPI.getRoleRank(roleId)
                .map { it.value }
                .compose(applySchedulers())

    }

    fun deleteWish(id: String): Observable<Any> {
        // Unlike the other writes, this call neither checks nor sets mLoading, so it can run
        // alongside them.
        return mTreeAPI.deleteWish(id)
                .compose(applySchedulers())
    }

}
