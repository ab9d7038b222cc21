/*
 * Builds request bodies for the system, settings, blacklist, invitation, feedback, version and
 * official-message endpoints, and returns Rx Observables from a Retrofit-created SystemAPI.
 * Requests are filled from the logged-in user's stored id, mobile or role id. Dependencies are
 * injected in the constructor, and only then is the API proxy built. Write calls put their
 * parameters in a map, wrap it with getBody and pass the result through applySchedulers.
 * getUserConfig caches the server settings in ConfigStore.mSettingModel, updateUserConfig patches
 * that cache after a successful update, and listSystemMsg keeps a page cursor across calls.
 */
package com.veldezo.aviation.presenter

import android.content.Context

import com.veldezo.aviation.api.SystemAPI
import com.veldezo.aviation.model.BanStateModel
import com.veldezo.aviation.model.ConfigModel
import com.veldezo.aviation.model.SystemMsgModel
import com.veldezo.aviation.model.UserRoleModel
import com.veldezo.aviation.model.VersionModel
import com.veldezo.aviation.response.ListData
import com.veldezo.aviation.response.Response
import com.veldezo.aviation.store.preference.ConfigStore
import com.veldezo.aviation.store.preference.UserStore

import io.reactivex.Observable

import javax.inject.Inject

import retrofit2.Retrofit

/**
 * 系统相关接口
 */
class SystemPresenter(context: Context) : BasePresenter(context) {

    /**
     * Filled by component().inject(this) in init; reading it before injection throws for a
     * lateinit property.
     */
    @Inject
    lateinit var mService: Retrofit

    @Inject
    lateinit var mUserStore: UserStore

    /**
     * Built once from mService, so it can only be assigned after injection has run.
     */
    private val mSystemAPI: SystemAPI

    /**
     * Next page to request from listSystemMsg; it starts at 1 and is reset to 1 on refresh.
     */
    private var mPage = 1
    private val mPageSize = 20

    private var mLoading = false

    init {
        // Must run before the next line, because mService is still uninitialized until injection
        // completes.
        component().inject(this)
        mSystemAPI = mService.create(SystemAPI::class.java)
    }

    /**
     * 查询用户的角色
     */
    fun listByRoleIds(email: String): Observable<Any> {

        if (mLoading) return Observable.empty()


        val map = HashMap<String, Any?>()

        return mSystemAPI.listByRoleIds(getBody(map))
                .compose(applySchedulers())
    }

    /**
     * 提交系统建议，图片以 | 分隔
     */
    fun addSystemAdvice(content: String, imgs: ArrayList<String>): Observable<Any> {

        if (mLoading) return Observable.empty()

        val id = mUserStore.id
        // Image paths are joined with a pipe, so ["a.jpg", "b.jpg"] is sent as "a.jpg|b.jpg".
        val img = imgs.joinToString("|")

        val map = HashMap<String, Any?>()

        map["userId"] = id
        map["content"] = content
        map["img"] = img

        return mSystemAPI.addSystemAdvice(getBody(map))
                .compose(applySchedulers())
    }

    /**
     * 邀请好友
     *
     * @param mobile 新用户的手机号
     */
    fun sendInviteMsg(mobile: String): Observable<Any> {

        if (mLoading) return Observable.empty()

        // The sender is identified by the stored user's mobile number rather than by an id.
        val user = mUserStore.user
        val fromMobile = user.mobile

        val map = HashMap<String, Any?>()

        map["fromMobile"] = fromMobile
        map["mobile"] = mobile

        return mSystemAPI.sendInviteMsg(getBody(map))
                .compose(applySchedulers())
    }

    /**
     * 设置
     */
    fun updateUserConfig(
            receiveNewMsg: Int? = null, showNotifyDetail: Int? = null,
            muteMode: Int? = null, shakeMode: Int? = null, earPhoneMode: Int? = null,
            enterSendMsg: Int? = null, chatBgImg: String? = null
    ): Observable<Any> {

        if (mLoading) return Observable.empty()

        val id = mUserStore.id

        val map = HashMap<String, Any?>()

        map["userId"] = id
        // Arguments that were not passed are still put into the map, with null values.
        map["receiveNewMsg"] = receiveNewMsg
        map["showNotifyDetail"] = showNotifyDetail
        map["muteMode"] = muteMode
        map["shakeMode"] = shakeMode
        map["earPhoneMode"] = earPhoneMode
        map["enterSendMsg"] = enterSendMsg
        map["chatBgImg"] = chatBgImg

        return mSystemAPI.updateUserConfig(getBody(map))
                .doOnNext {
                    receiveNewMsg?.let {
                        ConfigStore.mSettingModel?.receiveNewMsg = it
                    }
                    showNotifyDetail?.let {
                        ConfigStore.mSettingModel?.showNotifyDetail = it
                    }
                    muteMode?.let {
                        ConfigStore.mSettingModel?.muteMode = it
                    }
                    shakeMode?.let {
                        ConfigStore.mSettingModel?.shakeMode = it
                    }
                    earPhoneMode?.let {
                        ConfigStore.mSettingModel?.earPhoneMode = it
                    }
                    enterSendMsg?.let {
                        ConfigStore.mSettingModel?.enterSendMsg = it
                    }
                    chatBgImg?.let {
                        ConfigStore.mSettingModel?.chatBgImg = chatBgImg
                    }
                }
                .compose(applySchedulers())
    }

    /**
     * 设置角色黑名单
     */
    fun updateRoleConfig(type: Int, userIds: ArrayList<String>): Observable<Any> {

        if (mLoading) return Observable.empty()

        val userRole = mUserStore.userRole
        val roleId = userRole.id

        val map = HashMap<String, Any?>()

        map["roleId"] = roleId

        // Ids are joined with commas, so ["7", "9"] becomes "7,9".
        val ids = userIds.joinToString(separator = ",")

        // The type selects which single key carries the ids. Any value outside 0 to 3 sends only
        // roleId.
        when (type) {
            0 -> {
                map["cofUnfollow"] = ids
            }
            1 -> {
                map["cofBan"] = ids
            }
            2 -> {
                map["cowUnfollow"] = ids
            }
            3 -> {
                map["cowBan"] = ids
            }
        }

        return mSystemAPI.updateRoleConfig(getBody(map))
                .compose(applySchedulers())
    }

    /**
     * 设置黑名单状态
     *
     * @param type 0：不再关注该号主，消息不再提醒
     * 1：屏蔽该号主发言
     * 2：不再让该号主关注我，消息不再提醒
     * 3：屏蔽该号主，不让他发言
     * @param targetId 目标id
     * @param state on off
     */
    fun updateBanConfig(type: Int, targetId: String, state: Boolean): Observable<Any> {

        if (mLoading) return Observable.empty()

        val userRole = mUserStore.userRole
        val roleId = userRole.id

        val map = HashMap<String, Any?>()

        map["roleId"] = roleId
        // The boolean is sent as the strings "on" or "off".
        map["state"] = if (state) "on" else "off"

        // The same type-to-key mapping as updateRoleConfig, but it carries one targetId instead of
        // a joined list.
        when (type) {
            0 -> {
                map["cofUnfollow"] = targetId
            }
            1 -> {
                map["cofBan"] = targetId
            }
            2 -> {
                map["cowUnfollow"] = targetId
            }
            3 -> {
                map["cowBan"] = targetId
            }
        }

        return mSystemAPI.updateBanConfig(getBody(map))
                .compose(applySchedulers())
    }

    /**
     * 官方消息
     */
    fun listSystemMsg(isRefresh: Boolean): Observable<ListData<SystemMsgModel>> {

        // A refresh restarts paging. Otherwise the call continues from the page after the last one
        // that succeeded.
        if (isRefresh) {
            mPage = 1
        }

        val id = mUserStore.id

        // mPage is read when the request is built and advanced only when a response arrives. A
        // failed request therefore leaves the cursor unchanged, and the same page is requested
        // again next time. For example, a refresh loads page 1 and moves the cursor to 2, and the
        // next call loads page 2.
        return mSystemAPI.listSystemMsg(mPage, mPageSize, id)
                .doOnNext { mPage++ }
                .map { it.value }
                .compose(applySchedulers())
    }

    /**
     * 根据号主id以及type,查出来所有粉丝、关注列表
     */
    fun getRoleByType(type: Int): Observable<Response<List<UserRoleModel>>> {

        // The query is keyed by the current role's id, not by the user id.
        val userRole = mUserStore.userRole
        val roleId = userRole.id

        return mSystemAPI.getRoleByType(roleId, type)
                .compose(applySchedulers())
    }

    /**
     * 判断用户黑名单是否设置
     */
    fun getBanState(targetRoleId: String): Observable<BanStateModel> {

        val userRole = mUserStore.userRole

        val id = userRole.id

        return mSystemAPI.getBanState(id, targetRoleId)
                .map { it.value }
                .compose(applySchedulers())
    }

    /**
     * 获取app版本号
     */
    fun getAppVersion(): Observable<VersionModel> {

        val type = 0

        return mSystemAPI.getAppVersion(type)
                .map { it.value }
                .compose(applySchedulers())
    }

    /**
     * 获取用户设置信息
     */
    fun getUserConfig(): Observable<ConfigModel> {

        val id = mUserStore.id

        // The unwrapped value is stored in ConfigStore.mSettingModel before scheduling is applied.
        // This replaces the whole cache that updateUserConfig later edits field by field.
        return mSystemAPI.getUserConfig(id)
                .map { it.value }
                .doOnNext {
                    ConfigStore.mSettingModel = it
                }
                .compose(applySchedulers())
    }

}
