/*
 * Wraps the friend and contact endpoints of FriendAPI as RxJava Observables for the signed-in user
 * and role. Retrofit and UserStore are injected in init, and the API proxy is then built from
 * Retrofit. Most methods read the current user id or role id from UserStore and send it either as
 * query arguments or as a map body serialized by getBody. Every method passes its stream through
 * applySchedulers, and most unwrap the response's value field. Two fields hold state between
 * calls: mLoading guards several calls against overlapping, and mPage tracks the page for the
 * nearby lookup.
 */
package com.veldezo.aviation.presenter

import android.content.Context

import com.veldezo.aviation.api.FriendAPI
import com.veldezo.aviation.model.BlackUserModel
import com.veldezo.aviation.model.CollectGroupModel
import com.veldezo.aviation.model.FriendGroupModel
import com.veldezo.aviation.model.FriendModel
import com.veldezo.aviation.model.UserRoleGroupModel
import com.veldezo.aviation.model.UserRoleModel
import com.veldezo.aviation.model.response.FindFriendResponse
import com.veldezo.aviation.model.response.FriendScoreResponse
import com.veldezo.aviation.response.ListData
import com.veldezo.aviation.store.preference.ConfigStore
import com.veldezo.aviation.store.preference.UserStore

import io.reactivex.Observable
import io.rong.imkit.RongIM
import io.rong.imkit.userInfoCache.RongUserInfoManager

import javax.inject.Inject

import retrofit2.Retrofit

class FriendPresenter(context: Context) : BasePresenter(context) {

    @Inject
    lateinit var mService: Retrofit
    @Inject
    lateinit var mUserStore: UserStore

    /**
     * Built in init rather than at declaration, because mService is lateinit and holds a value
     * only after injection.
     */
    private val mFriendAPI: FriendAPI
    /**
     * One flag is shared by find, roleFriendGroupList, deleteContactList, deleteBlack,
     * addGroupByFriends, switchFriendGroup and updateFriendGroup. While any of these is running, a
     * call to any of them returns an empty Observable that completes without emitting.
     */
    private var mLoading = false
    /**
     * Starts at 1. getNearByCof resets it on refresh and advances it after each response, and
     * getFriendList also sends the current value as its page number.
     */
    private var mPage = 1
    private val mPageSize = 20

    init {
        // Injection must come before the next line, which reads mService; reading the lateinit
        // field earlier throws UninitializedPropertyAccessException.
        component().inject(this)
        mFriendAPI = mService.create(FriendAPI::class.java)
    }

    /**
     * 获取好友/联系人列表
     * @param isAll true：获取所有用户的好友列表，false：获取当前实名用户的好友列表
     */
    fun getFriendList(isAll: Boolean, keyword: String = ""): Observable<List<UserRoleModel>> {
        // Exactly one filter is set. isAll sends the account id with a null role id, and otherwise
        // the role id with a null account id.
        val accountId : String?
        val roleId: String?

        if (isAll) {
            accountId = mUserStore.user.id
            roleId = null
        } else {
            accountId = null
            roleId = mUserStore.userRole.id
        }

        // Int.MAX_VALUE as the page size asks for the whole list in one page. The !! turns a null
        // value in the response into a NullPointerException, which reaches the subscriber as
        // onError.
        return mFriendAPI.getFriendList(mPage, Int.MAX_VALUE,accountId, roleId,keyword)
                .map { it.value!!.data }
                .doOnNext {
                    // Only the role-scoped list is cached in ConfigStore.mFriendList; the
                    // all-accounts list is returned but not stored.
                    if (!isAll) {
                        ConfigStore.mFriendList = it
                    }
                }
                .compose<List<UserRoleModel>>(applySchedulers<List<UserRoleModel>>())
    }

    /**
     * 获取好友/联系人分组列表
     */
    fun getFriendGroupList(): Observable<List<UserRoleGroupModel>> {
        return mFriendAPI.getFriendGroupList(mUserStore.userRole.id)
                .map { it.value }
                .compose(applySchedulers())
    }

    /**
     * 模糊查询用户
     */
    fun find(condition: String): Observable<FindFriendResponse> {
        // The check runs when the method is called, but the flag is set only on subscribe. A
        // returned Observable that is not yet subscribed therefore does not block the next call.
        if (mLoading) {
            return Observable.empty()
        }
        return mFriendAPI.find(condition, mUserStore.userRole.id)
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .map { it.value }
                .compose(applySchedulers())
    }

    /**
     * 根据组织机构获取联系人列表
     */
    fun roleFriendGroupList(roleId: String): Observable<List<FriendGroupModel>> {
        if (mLoading) {
            return Observable.empty()
        }
        return mFriendAPI.roleFriendGroupList(roleId)
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .map { it.value }
                .compose(applySchedulers())
    }

    /**
     * 添加朋友
     */
    fun add(id: Long, toRoleId: Long, toGroupId: String): Observable<Any> {
        // The request carries the caller's id together with the target role and target group ids.
        val params = HashMap<String, Any>()
        params.put("id", id)
        params.put("toRoleId", toRoleId)
        params.put("toGroupId", toGroupId)
        return mFriendAPI.add(getBody(params)).compose(applySchedulers())
    }

    /**
     * 删除朋友
     */
    fun delFriend(friendRoleId: String): Observable<Any> {
        val params = HashMap<String, Any>()
        params.put("friendRoleId", friendRoleId)
        // The current role is the owner side of the relation being removed.
        params.put("userRoleId", mUserStore.userRole.id)
        return mFriendAPI.delFriend(getBody(params)).compose(applySchedulers())
    }

    /**
     * 查询朋友详情
     */

    fun friendDetail(friendRoleId: String): Observable<FriendModel> {
        return mFriendAPI.friendDetail(friendRoleId, mUserStore.userRole.id)
                .map { it.value }
                .compose(applySchedulers())
    }

    /**
     *查询黑名单
     */
    fun getBlackList(): Observable<List<BlackUserModel>> {
        return mFriendAPI.getBlackList(mUserStore.userRole.id)
                .map { it.value }
                .compose(applySchedulers())
    }


    /**
     * 获取附近飞手
     * @return
     */

    fun getNearByCof(isRefresh: Boolean, longitude: Double, latitude: Double): Observable<ListData<UserRoleModel>> {
        // A refresh restarts paging. For example, a refresh requests page 1 and leaves mPage at 2,
        // so the next plain call requests page 2 with 20 items per page.
        if (isRefresh) {
            mPage = 1
        }
        // The same distance value goes to the API on every call; callers cannot change it.
        val distance: Int = 20000
        return mFriendAPI.getNearByCof(mPage, mPageSize, longitude, latitude, distance)
                .doOnNext { mPage++ }
                .map { it.value }
                .compose(applySchedulers())
    }


    /**
     * 查询好友列表和评测分数
     * @return
     */
    fun getFriendListByEvaluate(): Observable<FriendScoreResponse> {
        return mFriendAPI.getFriendListByEvaluate(mUserStore.user.id, mUserStore.userRole.id)
                .map { it.value }
                .compose(applySchedulers())
    }


    /**
     * 更新好友信息
     */
    fun updateFriend(friendRoleId: String,
                     friendNotename: String? = null,
                     companyName: String? = null,
                     mobile: String? = null,
                     describe: String? = null,
                     describeImg: String? = null,
                     sex: Int? = null,
                     birthday: String? = null,
                     constellation: String? = null,
                     prefession: String? = null,
                     location: String? = null): Observable<Any> {
        // The map accepts nulls, so each optional argument the caller omits is still put as a key
        // with a null value before getBody.
        val params = HashMap<String, Any?>()
        params.put("userRoleId", mUserStore.userRole.id)
        params.put("friendRoleId", friendRoleId)
        params.put("friendNotename", friendNotename)
        params.put("companyName", companyName)
        params.put("mobile", mobile)
        // The wire key is "description" even though the parameter is named describe.
        params.put("description", describe)
        params.put("describeImg", describeImg)
        params.put("sex", sex)
        params.put("birthday", birthday)
        params.put("constellation", constellation)
        params.put("prefession", prefession)
        params.put("location", location)
        return mFriendAPI.updateFriend(getBody(params))
                .doOnNext {
                    // Once the server accepts a non-empty note name, the RongIM cached user info
                    // for that role id is renamed and refreshed so chat views show the note. If
                    // RongUserInfoManager holds no entry for that id, nothing is refreshed.
                    if (!friendNotename.isNullOrEmpty()) {
                        RongUserInfoManager.getInstance().getUserInfo(friendRoleId)?.let {
                            it.name = friendNotename
                            RongIM.getInstance().refreshUserInfoCache(it)
                        }
                    }
                }
                .compose(applySchedulers())
    }

    /**
     * 批量删除联系人列表
     * @param ids 朋友的roleId列表
     */

    fun deleteContactList(ids: ArrayList<String>): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        // The body is the bare list of role ids rather than a keyed map.
        return mFriendAPI.deleteFrientList(getBody(ids))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    /**
     * 删除黑名单
     * @param blockUserId 朋友的黑名单id
     */

    fun deleteBlack(blockUserId: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val params = HashMap<String, Any>()
        params.put("roleId", mUserStore.userRole.id)
        // The blockUserId argument is sent under the key blockRoleId, paired with the current role
        // id.
        params.put("blockRoleId", blockUserId)
        return mFriendAPI.deleteBlack(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    /**
     * 添加黑名单
     * @param blockUserId 朋友的黑名单id
     */

    fun addBlack(blockUserId: String, blockRoleId: String): Observable<Any> {
        val params = HashMap<String, Any>()
        // Blocking sends both the user and role ids of the current user as well as of the blocked
        // party.
        params.put("userId", mUserStore.user.id)
        params.put("roleId", mUserStore.userRole.id)
        params.put("blockUserId", blockUserId)
        params.put("blockRoleId", blockRoleId)
        return mFriendAPI.addBlack(getBody(params)).compose(applySchedulers())
    }

    /**
     * 根据用户列表添加分组
     */

    fun addGroupByFriends(id1: String, id2: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        // The new group always gets the same fixed name and belongs to the current user and role.
        val group = CollectGroupModel().apply {
            this.userId = mUserStore.user.id
            this.roleId = mUserStore.userRole.id
            this.groupName = "好友分组"
        }
        // The group is created from exactly the two given ids.
        val ids = ArrayList<String>().apply {
            add(id1)
            add(id2)
        }
        val params = HashMap<String, Any>()
        params.put("group", group)
        params.put("ids", ids)
        return mFriendAPI.addGroupByFriends(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())

    }

    /**
     * 更换好友分组
     */
    fun switchFriendGroup(id: String, userGroupId: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val params = HashMap<String, Any>()
        // Only the relation id and the target group id are sent; the current user is not included.
        params.put("id", id)
        params.put("userGroupId", userGroupId)
        return mFriendAPI.switchFriendGroup(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    /**
     * 新建分组
     * @param groupName 分组名称
     */
    fun updateFriendGroup(id: String, groupName: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }

        val params = HashMap<String, Any>()
        params.put("id", id)
        // The group is keyed by the user id, not the role id, unlike most other calls here.
        params.put("userId",mUserStore.user.id)
        params.put("groupName", groupName)
        return mFriendAPI.updateFriendGroup(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    /**
     * 获取用户列表的联系人信息
     */
    fun getListByRoleIds(): Observable<Any> {
        // The lookup list holds only the current role id.
        val ids = ArrayList<String>().apply {
            add( mUserStore.userRole.id)
        }
        return mFriendAPI.getListByRoleIds(getBody(ids)).compose(applySchedulers())
    }

    /**
     * 改变关系中的某一方角色
     * @param friendRoleId 朋友的roleId
     */
    fun switchFriendRole(friendRoleId: String, transferRoleId: String): Observable<Any> {
        // The relation is identified by the current role and the friend's role; transferRoleId is
        // the role that replaces one side.
        val params = HashMap<String, Any>()
        params.put("userRoleId", mUserStore.userRole.id)
        params.put("friendRoleId", friendRoleId)
        params.put("transferRoleId", transferRoleId)
        return mFriendAPI.switchFriendRole(getBody(params)).compose(applySchedulers())
    }

    /**
     *直接添加好友
     *@param toUserId 被加人的userId
     *@param toRoleId 被加人的roleId
     */

    fun addWithoutVerify(toUserId: String, toRoleId: String): Observable<Any> {
        val params = HashMap<String, Any>()
        // The current user and role are the sender, and the arguments are the receiver.
        params.put("fromUserId", mUserStore.user.id)
        params.put("fromRoleId", mUserStore.userRole.id)
        params.put("toUserId", toUserId)
        params.put("toRoleId", toRoleId)
        return mFriendAPI.addWithoutVerify(getBody(params)).compose(applySchedulers())
    }


}
