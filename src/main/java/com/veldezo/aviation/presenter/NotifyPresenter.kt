/*
 * Builds and sends notification requests for the signed-in user through a Retrofit-generated
 * NotifyAPI. Injection in init supplies the user store and Retrofit instance, and Retrofit then
 * creates the API proxy. Write calls build a parameter map or list, filling sender ids from
 * UserStore, and pass it through getBody before calling the API. Read calls unwrap the response's
 * value. The three read calls share one mLoading flag, so while any of them is in flight the
 * others return an empty Observable. Every returned stream goes through applySchedulers.
 */
package com.veldezo.aviation.presenter

import android.content.Context
import com.veldezo.aviation.api.NotifyAPI
import com.veldezo.aviation.model.DelNotify
import com.veldezo.aviation.model.EvaluateNotifyModel
import com.veldezo.aviation.model.MsgListModel
import com.veldezo.aviation.model.ReadDetailModel
import com.veldezo.aviation.store.preference.UserStore
import io.reactivex.Observable
import javax.inject.Inject
import retrofit2.Retrofit

class NotifyPresenter(context: Context) : BasePresenter(context) {

    /**
     * Set when a read request is subscribed and cleared in doFinally, which runs after completion,
     * error or disposal. It is checked when a read method is called, not when its Observable is
     * subscribed.
     */
    private var mLoading = false

    @Inject lateinit var mUserStore: UserStore

    @Inject lateinit var mService: Retrofit

    private val mNotifyAPI: NotifyAPI

    init {
        // Injection must run first, because mService is lateinit and create would throw if it ran
        // before the field is set.
        component().inject(this)

        mNotifyAPI = mService.create(NotifyAPI::class.java)
    }

    fun addNotify(fromFriendGroupId: String, toUserId: String, notifyType: Int, notifyContent: String, toRoleId: String): Observable<Any> {
        val params = mutableMapOf<String, Any?>(
                "fromUserId" to mUserStore.user.id,
                "fromRoleId" to mUserStore.userRole.id,
                "fromFriendGroupId" to fromFriendGroupId,
                "toUserId" to toUserId,
                "notifyType" to notifyType,
                "notifyContent" to notifyContent,
                "toRoleId" to toRoleId
        )
        return mNotifyAPI.addNotify(getBody(params))
                .compose(applySchedulers())
    }

    // 获取未读新通知数量明细
    fun getNotReadDetail(): Observable<ReadDetailModel> {
        // An empty Observable completes at once without emitting, so while another read is running
        // the caller gets no detail and no error.
        if (mLoading) return Observable.empty()

        return mNotifyAPI.getNotReadDetail(mUserStore.user.id)
                .doOnSubscribe { mLoading = true }
                .doFinally { mLoading = false }
                .map { it.value }
                .compose(applySchedulers())
    }


    // 获取未读新通知数量
    fun getNotReadCount(type: String? = null): Observable<Any> {
        if (mLoading) return Observable.empty()

        return mNotifyAPI.getNotReadCount(mUserStore.user.id, type)
                .doOnSubscribe { mLoading = true }
                .doFinally { mLoading = false }
                .map { it.value }
                .compose(applySchedulers())
    }

    // 获取通知消息列表
    fun getList(type: Int): Observable<List<MsgListModel>> {
        if (mLoading) return Observable.empty()
        return mNotifyAPI.getList(mUserStore.user.id, type)
                .doOnSubscribe { mLoading = true }
                .doFinally { mLoading = false }
                .map { it.value.data }
                .compose(applySchedulers())
    }

    // 更新通知状态
    fun opNotify(id: Long, toUserId: String, notifyStatus: Int): Observable<Any> {
        val params = mutableMapOf<String, Any?>(
                "id" to id,
                "toUserId" to toUserId,
                "notifyStatus" to notifyStatus
        )
        // Unlike the read calls, writes are not guarded by mLoading, so repeated calls each reach
        // the server.
        return mNotifyAPI.opNotify(getBody(params))
                .compose(applySchedulers())
    }

    // 删除通知消息
    fun delNotify(list: List<DelNotify>): Observable<Any> {
        return mNotifyAPI.delNotify(getBody(list))
                .compose(applySchedulers())
    }

    // 发送群通知
    fun addGroupNotify(toGroupId: String, notifyContent: String): Observable<Any> {
        // notifyType is fixed here instead of being taken from the caller, and the sender ids come
        // from the stored user and role.
        val params = mutableMapOf<String, Any?>(
                "fromUserId" to mUserStore.user.id,
                "fromRoleId" to mUserStore.userRole.id,
                "toGroupId" to toGroupId,
                "notifyType" to 1,
                "notifyContent" to notifyContent
        )
        return mNotifyAPI.addGroupNotify(getBody(params))
                .compose(applySchedulers())
    }

    // 发送评价通知
    fun addEvaluateNotify(list: List<EvaluateNotifyModel>): Observable<Any> {
        return mNotifyAPI.addEvaluateNotify(getBody(list))
                .compose(applySchedulers())
    }

    fun addWorkEvaluateNotify(fromCompanyId: String? = null, fromType: String, toRoleIds: List<String>? = null, toChatGroupIds: List<String>? = null): Observable<Any> {
        // Optional arguments left at their null defaults stay in the map as null values, and
        // getBody decides how they are serialized.
        val params = mutableMapOf<String, Any?>(
                "fromUserId" to mUserStore.user.id,
                "fromRoleId" to mUserStore.userRole.id,
                "fromName" to mUserStore.userRole.userNickname,
                "fromCompanyId" to fromCompanyId,
                "fromType" to fromType,
                "toRoleIds" to toRoleIds,
                "toChatGroupIds" to toChatGroupIds
        )
        return mNotifyAPI.addWorkEvaluateNotify(getBody(params))
                .compose(applySchedulers())
    }
}
