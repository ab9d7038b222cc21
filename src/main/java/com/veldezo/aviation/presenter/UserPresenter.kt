/*
 * Wraps the user and role endpoints of UserAPI in RxJava Observables and keeps the stored user in
 * UserStore and the RongIM session in step with successful responses. Most actions build a
 * parameter map from their arguments plus the user id or current role id read from UserStore, turn
 * it into a body with getBody, and return the API stream after applySchedulers. Write actions
 * share one mLoading flag: while any guarded request is running, every other guarded method
 * returns Observable.empty(). Local side effects such as serializeModel, setIMToken or RongIM
 * updates run in doOnNext, so they happen only after the caller subscribes and the server emits a
 * response.
 */
package com.veldezo.aviation.presenter

import android.content.Context
import android.net.Uri

import com.veldezo.aviation.api.UserAPI
import com.veldezo.aviation.model.AuthenticationModel
import com.veldezo.aviation.model.CertificationStateModel
import com.veldezo.aviation.model.CollectGroupModel
import com.veldezo.aviation.model.CollectModel
import com.veldezo.aviation.model.HobbyModel
import com.veldezo.aviation.model.UserModel
import com.veldezo.aviation.model.UserRoleModel
import com.veldezo.aviation.model.response.HobbyResponse
import com.veldezo.aviation.model.response.ShortcutResponse
import com.veldezo.aviation.response.Response
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.utils.Event

import io.reactivex.Observable
import io.rong.eventbus.EventBus
import io.rong.imkit.RongIM
import io.rong.imlib.model.UserInfo

import javax.inject.Inject

import retrofit2.Retrofit

/**
 * The dependency graph must be reachable from this context at construction, because init injects
 * the fields and uses mService right away.
 */
class UserPresenter(context: Context) : BasePresenter(context) {

    /**
     * Used only in init to create mUserAPI.
     */
    @Inject
    lateinit var mService: Retrofit

    /**
     * Supplies the user id, current role, client id and tokens for requests, and receives every
     * local update through serializeModel.
     */
    @Inject
    lateinit var mUserStore: UserStore

    private val mUserAPI: UserAPI

    /**
     * One flag for all guarded methods, not one per endpoint. doOnSubscribe sets it and
     * doOnTerminate clears it, so it is true from subscription until the request completes or
     * errors. Each method checks it when called, but it is set only on subscription, so two calls
     * made before either stream is subscribed both get real requests.
     */
    private var mLoading = false

    /**
     * Passed as the page argument of getCollectList and getCollectGroupList; nothing in this class
     * changes it from 1.
     */
    private var mPage = 1

    private val mPageSize = 20


    init {
        // Injection has to come first: mService is lateinit, and reading it before inject throws
        // UninitializedPropertyAccessException.
        component().inject(this)
        mUserAPI = mService.create(UserAPI::class.java)
    }


    fun register(mobile: String, password: String, code: String): Observable<UserModel> {
        // While another guarded request is pending, an empty Observable completes at once without
        // onNext, so the caller sees no result and no error.
        if (mLoading) {
            return Observable.empty()
        }
        val params = HashMap<String, Any?>()
        params["mobile"] = mobile
        params["password"] = password
        params["code"] = code
        // register, login and loginByCode all send the stored clientId and the literal "android"
        // as deviceInfo.
        params["clientId"] = mUserStore.clientId
        params["deviceInfo"] = "android"
        // map comes before doOnNext, so serializeModel stores the unwrapped UserModel rather than
        // the response envelope, and only after a successful response.
        return mUserAPI
                .register(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .map { it.value }
                .doOnNext { mUserStore.serializeModel(it) }
                .compose(applySchedulers())
    }




    fun updateUserLocation(latitude: Double, longitude: Double): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        // The id comes from the user stored at call time; the coordinates are sent as given and
        // nothing is written back locally.
        val user = mUserStore.getUser()
        val userId = user.id

        val params = HashMap<String, Any?>()
        params["id"] = userId
        params["latitude"] = latitude
        params["longitude"] = longitude

        return mUserAPI
                .updateUserLocation(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .map { it.value }
                .compose(applySchedulers())
    }


    fun login(account: String, password: String): Observable<UserModel> {
        if (mLoading) {
            return Observable.empty()
        }
        val params = HashMap<String, Any?>()
        params["account"] = account
        params["password"] = password
        params["clientId"] = mUserStore.clientId
        params["deviceInfo"] = "android"
        // doOnNext comes before map because it needs the whole response value, which holds both
        // the token and the user; map then narrows the stream to the user alone.
        return mUserAPI
                .login(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .doOnNext {
                    val userModel = it.value.user
                    mUserStore.setToken(it.value.token)
                    // The IM token comes from the user's current role, read through safe calls, so
                    // a missing role stores null.
                    mUserStore.setIMToken(it.value.user?.userRole?.token)
                    mUserStore.serializeModel(userModel)
                    // RongIM's current user is set only when the returned user has a non-empty
                    // email. The UserInfo is built from the role's id, nickname and profile image,
                    // not from account-level fields.
                    if (!it.value.user.email.isNullOrEmpty()) {
                        val userInfo = UserInfo(it.value.user.userRole.id,
                                it.value.user.userRole.userNickname,
                                Uri.parse(it.value.user.userRole.userProfileImg))
                              RongIM.getInstance().setCurrentUserInfo(userInfo)
                    }

                }
                .map { it.value.user }
                .compose(applySchedulers())
    }


    /**
     * Sends nickname, email and identity fields for the stored user id. Like login, it saves the
     * token, IM token and model, but it sets RongIM's current user on every success, whatever the
     * email.
     */
    fun addExtraInfo(nickname: String,
                     email: String,
                     userIdentifyInfo: String,
                     userIdentifyImg: String
    ): Observable<UserModel> {
        if (mLoading) {
            return Observable.empty()
        }
        val params = HashMap<String, Any?>()
        val userId = mUserStore.id
        params["id"] = userId
        params["nickname"] = nickname
        params["email"] = email
        params["userIdentifyInfo"] = userIdentifyInfo
        params["userIdentifyImg"] = userIdentifyImg
        return mUserAPI
                .addExtraInfo(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .doOnNext {
                    val userModel = it.value.user
                    mUserStore.setToken(it.value.token)
                    mUserStore.setIMToken(it.value.user?.userRole?.token)
                    mUserStore.serializeModel(userModel)

                    var userInfo = UserInfo(it.value.user.userRole.id,
                            it.value.user.userRole.userNickname,
                            Uri.parse(it.value.user.userRole.userProfileImg))
                    RongIM.getInstance().setCurrentUserInfo(userInfo)
                }
                .map { it.value.user }
                .compose(applySchedulers())
    }


    /**
     * Signs in with a verification code; it stores the token, IM token and user model like login,
     * but leaves RongIM untouched.
     */
    fun loginByCode(mobile: String, code: String): Observable<UserModel> {
        if (mLoading) {
            return Observable.empty()
        }
        val params = HashMap<String, Any?>()
        params["mobile"] = mobile
        params["code"] = code
        params["clientId"] = mUserStore.clientId
        params["deviceInfo"] = "android"
        return mUserAPI
                .loginByCode(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .doOnNext {
                    val userModel = it.value.user
                    mUserStore.setToken(it.value.token)
                    mUserStore.setIMToken(it.value.user?.userRole?.token)
                    mUserStore.serializeModel(userModel)
                }
                .map { it.value.user }
                .compose(applySchedulers())
    }



    /**
     * Neither password recovery method reads UserStore, so neither needs a stored user, and each
     * emits the raw API response unchanged.
     */
    fun passwordUpdateByCode(mobile: String, password: String,code: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val params = HashMap<String, Any?>()
        params["mobile"] = mobile
        params["code"] = code
        params["password"] = password
        return mUserAPI
                .passwordUpdateByCode(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    fun passwordResetPswByEmail(  email: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val params = HashMap<String, Any?>()
        params["email"] = email
        return mUserAPI
                .passwordResetPswByEmail(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }



    /**
     * Every argument defaults to null and every key is put into the map, nulls included, so what
     * the server receives for an omitted field depends on how getBody handles null values.
     */
    fun updateInfo(nickname: String? = null,
                   profileImg: String? = null,
                   bgImg: String? = null,
                   userIdentifyInfo: String? = null,
                   userIdentifyImg: String? = null,
                   hobbies: String? = null,
                   sex: Int? = null,
                   province: String? = null,
                   city: String? = null,
                   birthday: String? = null,
      isAllowTenCof: Int?= null,
        isNeedVerification: Int? = null,
        isMuteAnonymous: Int? = null

    ): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val params = HashMap<String, Any?>()
        val user = mUserStore.getUser()
        params["id"] = user.id
        params["nickname"] = nickname
        params["profileImg"] = profileImg
        params["bgImg"] = bgImg
        params["userIdentifyInfo"] = userIdentifyInfo
        params["userIdentifyImg"] = userIdentifyImg
        params["hobbies"] = hobbies
        params["sex"] = sex
        params["province"] = province
        params["city"] = city
        params["birthday"] = birthday
        params["isAllowTenCof"] = isAllowTenCof
        params["isNeedVerification"] = isNeedVerification
        params["isMuteAnonymous"] = isMuteAnonymous
        return mUserAPI
                .updateInfo(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .map { it.value }
                .doOnNext {

                    // User and role are read again from the store when the response arrives
                    // instead of reusing the values captured before the request; this local user
                    // shadows the outer one.
                    var user = mUserStore.getUser()
                    var userRole = mUserStore.getUserRole()
                    // The profile and identity images come from the server response (it), while
                    // the text fields come from the arguments and are applied only when non-empty,
                    // so passing "" sends "" but leaves the stored value alone.
                    if (!it.profileImg.isNullOrEmpty()) {
                        userRole.userProfileImg = it.profileImg
                    }
                    // The nickname is written to the role, not the user; login also builds the
                    // RongIM name from the role nickname.
                    if (!nickname.isNullOrEmpty()) {
                        userRole.userNickname = nickname
                    }
                    // Int fields use a null check rather than an emptiness check, so sex = 0 is
                    // stored.
                    sex?.let {
                        user.sex = sex
                    }
                    if (!province.isNullOrEmpty()) {
                        user.province = province
                    }
                    if (!city.isNullOrEmpty()) {
                        user.city = city
                    }
                    if (!birthday.isNullOrEmpty()) {
                        user.birthday = birthday
                    }
                    if (!hobbies.isNullOrEmpty()) {
                        user.hobbies = hobbies
                    }
                    if (!userIdentifyInfo.isNullOrEmpty()) {
                        user.userIdentifyInfo = userIdentifyInfo
                    }
                    if (!it.userIdentifyImg.isNullOrEmpty()) {
                        user.userIdentifyImg = it.userIdentifyImg
                    }
                    isAllowTenCof?.run{ user.isAllowTenCof=isAllowTenCof }
                    isNeedVerification?.run{ user.isNeedVerification=isNeedVerification }
                    isMuteAnonymous?.run{ user.isMuteAnonymous=isMuteAnonymous }
                    // The edited role is attached back to the user before saving. For example,
                    // updateInfo(nickname = "Ann", sex = 0) sets userRole.userNickname to "Ann"
                    // and user.sex to 0 and leaves every other stored field as it was.
                    user.userRole = userRole

                    mUserStore.serializeModel(user)
                }
                .compose(applySchedulers())
    }



    fun updatePhone(mobile: String, password: String,code: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        // Phone, email and password changes all send the stored user id together with the
        // verification code.
        val userId = mUserStore.id
        val params = HashMap<String, Any?>()
        params["id"] = userId
        params["mobile"] = mobile
        params["password"] = password
        params["code"] = code
        return mUserAPI
                .updatePhone(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
               .doOnNext {
                   // The stored mobile is replaced only after the server responds; an error leaves
                   // the stored user unchanged.
                   var user = mUserStore.getUser()
                   user.mobile = mobile
                   mUserStore.serializeModel(user)
               }
                .compose(applySchedulers())
    }


    fun updateEmail(email: String, password: String,code: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val userId = mUserStore.id
        val params = HashMap<String, Any?>()
        params["id"] = userId
        params["email"] = email
        params["password"] = password
        params["code"] = code
        return mUserAPI
                .updateEmail(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .doOnNext {
                    // Same pattern as updatePhone: the argument becomes the stored email only on
                    // success.
                    var user = mUserStore.getUser()
                    user.email = email
                    mUserStore.serializeModel(user)
                }
                .compose(applySchedulers())
    }


    /**
     * Nothing local changes, since the password is not kept in UserStore.
     */
    fun updatePsw( password: String,code: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val userId = mUserStore.id
        val params = HashMap<String, Any?>()
        params["id"] = userId
        params["password"] = password
        params["code"] = code
        return mUserAPI
                .updatePsw(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }



    /**
     * Moves all the given collections into one group in a single request; nothing local changes.
     */
    fun addCollectionsToGroup(groupId: String, collectionIds: ArrayList<String>): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val params = HashMap<String, Any?>()
        params["groupId"] = groupId
        params["collectionIds"] = collectionIds
        return mUserAPI
                .addCollectionsToGroup(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }


    fun certification(name: String,
                      idCard: String,
                      idCardImg: String): Observable<AuthenticationModel> {
        if (mLoading) {
            return Observable.empty()
        }
        // This request keys the user as userId, while the profile calls above use id.
        val userId = mUserStore.id
        val params = HashMap<String, Any?>()
        params["userId"] = userId
        params["name"] = name
        params["idCard"] = idCard
        params["idCardImg"] = idCardImg
        return mUserAPI
            .certification(getBody(params))
            .doOnSubscribe { mLoading = true }
            .doOnTerminate { mLoading = false }
            .map { it.value }
            .doOnNext{
                // On success the stored user gets isRealnameAuthed = 1 immediately; the returned
                // AuthenticationModel is passed to the caller but not read here.
                var user = mUserStore.getUser()
                user.isRealnameAuthed = 1
                mUserStore.serializeModel(user)
            }
            .compose(applySchedulers())
    }

    fun sendEmailCode(email: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val userId = mUserStore.id
        val params = HashMap<String, Any?>()
        params["id"] = userId
        params["email"] = email
        return mUserAPI
                .sendEmailCode(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }


    /**
     * 根据角色id列表查询用户角色信息
     */
    fun listByRoleIds(ids: List<String>): Observable<List<UserRoleModel>> {
        // The id list itself is the body, not a map. There is no loading guard, so this runs
        // alongside other requests, and UserInfoCacheRefresher receives the role list before the
        // caller does.
        return mUserAPI.listByRoleIds(getBody(ids))
                .map { it.value }
                .doOnNext(UserInfoCacheRefresher)
                .compose(applySchedulers())
    }

    fun getUserInfo(targetRoleId: String?): Observable<UserModel> {

        // A null target means the current role. For example, getUserInfo(null) fetches the user's
        // own profile and takes the self branch below.
        val targetRole = targetRoleId ?: mUserStore.getUserRole().id
        val userRoleId = mUserStore.getUserRole().id
        return mUserAPI
                .getUserInfo(targetRole, userRoleId)
                .doOnNext {

                    val user = it.value
                    val id = user.userRole.id
                    // A friend with a non-empty note name is shown under that note; otherwise the
                    // role nickname is used. isFriend = true with friendNotename = "" still gives
                    // userNickname.
                    val userNickname: String? = if (user.userRole?.isFriend == true
                            && !user.userRole.friendNotename.isNullOrEmpty()) {
                        user.userRole.friendNotename
                    } else {
                        user.userRole.userNickname
                    }
                    var userInfo = UserInfo(id,
                            userNickname,
                            Uri.parse(user.userRole.userProfileImg)) as UserInfo
                    // Only for one's own role is the response saved to UserStore, its IM token
                    // stored and RongIM's current user replaced. The comparison reads the store
                    // again when the response arrives.
                    if (targetRole == mUserStore.getUserRole().id) {
                        mUserStore.setIMToken(it.value?.userRole?.token)
                        mUserStore.serializeModel(it.value)

                        RongIM.getInstance().setCurrentUserInfo(userInfo)
                    }
                    // RongIM's user cache is refreshed for every fetched user, own or not.
                    RongIM.getInstance().refreshUserInfoCache(userInfo)

                }
                .map { it.value }
                .compose(applySchedulers())
    }


    fun hobbyList(): Observable<List<HobbyModel>> {
        return mUserAPI
                .hobbyList()
                .map { it.value }
                .compose(applySchedulers())
    }

    /**
     * 获取收藏列表
     */
    fun getCollectList(groupId: String? = null): Observable<List<CollectModel>> {
        // Unguarded read scoped to the stored user id and current role id; a null groupId is
        // passed through as is.
        val userId = mUserStore.id
        val userRole = mUserStore.getUserRole()

        var roleId = userRole.id
        return mUserAPI
                .getCollectList(mPage, Int.MAX_VALUE, userId, roleId, groupId)
                .map { it.value.data }
                .compose(applySchedulers())
    }

    fun getCertificationState(): Observable<AuthenticationModel> {
        // The !! on a non-null lateinit property does nothing, and getId() is the same accessor as
        // mUserStore.id.
        val userId = mUserStore!!.getId()
        return mUserAPI
                .getCertificationState(userId)
                .map { it.value }
                .compose(applySchedulers())
    }

    /**
     * Works like getUserInfo, but for friends it chooses friendNickname rather than
     * friendNotename, and it never writes to UserStore; only RongIM is updated.
     */
    fun getSimpleUserInfo(relationRoleId: String): Observable<UserRoleModel> {

        val userRoleId = mUserStore!!.getUserRole().id
        return mUserAPI
                .getSimpleUserInfo(userRoleId, relationRoleId)
                .doOnNext {
                    val userRole = it.value
                    val id = userRole.id
                    val userNickname: String? = if (userRole.isFriend && !userRole.friendNickname.isNullOrEmpty()) {
                        userRole.friendNickname
                    } else {
                        userRole.userNickname
                    }
                    var userInfo = UserInfo(id,
                            userNickname,
                            Uri.parse(userRole.userProfileImg)) as UserInfo
                    // The fetched role becomes RongIM's current user only when it is the role now
                    // stored as current.
                    if (relationRoleId == mUserStore!!.getUserRole()!!.id) {
                        RongIM.getInstance().setCurrentUserInfo(userInfo)
                    }
                    RongIM.getInstance().refreshUserInfoCache(userInfo)

                }
                .map { it.value }
                .compose(applySchedulers())
    }


    fun getCompanyCertifcationState(): Observable<List<CertificationStateModel>> {
        val userId = mUserStore!!.getId()
        return mUserAPI
                .getCompanyCertifcationState(userId)
                .map { it.value }
                .compose(applySchedulers())
    }

    /**
     * ConfigShortcutSaver receives each ShortcutResponse in doOnNext, before the caller does.
     */
    fun getConfigShortCut(): Observable<ShortcutResponse> {
        val userId = mUserStore!!.getId()
        return mUserAPI
                .getConfigShortCut(userId)
                .map { it.value }
                .doOnNext(ConfigShortcutSaver)
                .compose(applySchedulers())
    }

    /**
     * RoleListSaver receives the role list in doOnNext before it reaches the caller.
     */
    fun getRoleList(): Observable<List<UserRoleModel>> {
        val userId = mUserStore!!.getId()
        return mUserAPI
                .getRoleList(userId)
                .map { it.value }
                .doOnNext(RoleListSaver)
                .compose(applySchedulers())
    }

    /**
     * Both shortcut values are sent as given strings; nothing local changes.
     */
    fun upDateConfigShortCut(shortCut: String, shortCutState: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val userId = mUserStore.id
        val params = HashMap<String, Any?>()
        params["userId"] = userId
        params["shortCut"] = shortCut
        params["shortCutState"] = shortCutState
        return mUserAPI
                .upDateConfigShortCut(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }


    fun switchCurrentRole(userRoleModel: UserRoleModel): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val userId = mUserStore.id
        val params = HashMap<String, Any?>()
        params["id"] = userId
        params["currentRoleId"] = userRoleModel.id
        return mUserAPI
                .switchCurrentRole(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .doOnNext {
                    // On success the stored role's id, nickname and image are overwritten with the
                    // chosen role's, and its token becomes the IM token. Other role fields such as
                    // followIds and hobbies keep the old role's values.
                    var user = mUserStore.getUser()
                    user.userRole.id = userRoleModel.id
                    user.userRole.userNickname = userRoleModel.userNickname
                    user.userRole.userProfileImg = userRoleModel.userProfileImg
                    mUserStore.setIMToken(userRoleModel.token)
                    mUserStore.serializeModel(user)
                    // The order is: the store is updated first, then RongIM is logged out, then
                    // event 1009 is posted on the default EventBus, and only then is the new role
                    // set as RongIM's current user.
                    RongIM.getInstance().logout()
                    var userInfo = UserInfo(userRoleModel.id,
                            userRoleModel.userNickname,
                            Uri.parse(userRoleModel.userProfileImg)) as UserInfo
                    EventBus.getDefault().post(Event<Any>(1009, null))
                    RongIM.getInstance().setCurrentUserInfo(userInfo)

                }
                .compose(applySchedulers())

    }


    /**
     * The role id comes from the caller and is sent alongside the stored userId; optional fields
     * are sent even when null, and nothing local changes.
     */
    fun createRole(userNickname: String,
                   userProfileImg: String,
                   id: String,
                   birthday: String? = null,
                   country: String? = null,
                   province: String? = null,
                   city: String? = null
    ): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val userId = mUserStore.id
        val params = HashMap<String, Any?>()
        params["id"] = id
        params["userId"] = userId
        params["userNickname"] = userNickname
        params["userProfileImg"] = userProfileImg

        params["birthday"] = birthday
        params["country"] = country
        params["province"] = province
        params["city"] = city
        return mUserAPI
                .createRole(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())

    }




    /**
     * Unguarded: it neither checks nor sets mLoading. The current role is sent as fromRoleId.
     */
    fun addByFollow(toRoleId: String): Observable<Any> {
        val userId = mUserStore.id
        val params = HashMap<String, Any?>()
        params["fromRoleId"] = mUserStore.getUserRole().id
        params["toRoleId"] = toRoleId

        return mUserAPI
                .addByFollow(getBody(params))
                .compose(applySchedulers())
    }
    /**
     * 关注
     */
    fun followRole(toRoleId: String): Observable<String> {
        if (mLoading) {
            return Observable.empty()
        }
        val userRole = mUserStore.getUserRole()
        val userRoleId = userRole.id
        val params = HashMap<String, Any?>()
        params["fromRoleId"] = userRoleId
        params["toRoleId"] = toRoleId

        return mUserAPI
                .followRole(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .map { it.value }
                .doOnNext {
                    // After the server confirms, toRoleId is appended to the stored role's
                    // comma-separated followIds and saved. For example, "a,b" plus "c" becomes
                    // "a,b,c". Nothing removes duplicates, and a null or empty followIds splits
                    // into [""], so adding "c" yields ",c".
                    val user = mUserStore.getUser()
                    val followIds = user.userRole.followIds
                    val list = (followIds ?: "").split(",")
                    val listRole = java.util.ArrayList<String>()
                    listRole.addAll(list)
                    listRole.add(toRoleId)
                    var ids: String = ""
                    var index = 0
                    // Joins by hand: the first element starts the string and each later element is
                    // prefixed with a comma.
                    listRole?.forEach {
                        if (index == 0) {
                            ids = it
                        } else {
                            ids += ("," + it)
                        }
                        index++
                    }
                    user.userRole.followIds = ids
                    mUserStore.serializeModel(user)
                }
                .compose(applySchedulers())
    }

    /**
     * Saves targetId as a collection of type 1 under the stored user and current role; addCollect2
     * below differs only in sending type 7.
     */
    fun addCollect(targetId: String, content: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val user = mUserStore.getUser()
        val userId = user.id

        val userRole = mUserStore.getUserRole()
        val roleId = userRole.id
        val params = HashMap<String, Any?>()
        params["userId"] = userId
        params["roleId"] = roleId
        params["collectFrom"] = targetId
        params["type"] = 1
        params["content"] = content
        return mUserAPI
                .addCollect(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    /**
     * Sends the caller's CollectModel as the body unchanged, so the caller must fill in user, role
     * and type.
     */
    fun addCollect3(collectModel: CollectModel): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        return mUserAPI
            .addCollect(getBody(collectModel))
            .doOnSubscribe { mLoading = true }
            .doOnTerminate { mLoading = false }
            .compose(applySchedulers())
    }

    fun addCollect2(targetId: String, content: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val user = mUserStore.getUser()
        val userId = user.id

        val userRole = mUserStore.getUserRole()
        val roleId = userRole.id
        val params = HashMap<String, Any?>()
        params["userId"] = userId
        params["roleId"] = roleId
        params["collectFrom"] = targetId
        params["type"] = 7
        params["content"] = content
        return mUserAPI
                .addCollect(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    /**
     * Deleting a collection, deleting a group and renaming a group are guarded pass-throughs that
     * change nothing locally.
     */
    fun deleteCollect(id: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val params = HashMap<String, Any?>()
        params["id"] = id
        return mUserAPI
                .deleteCollect(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())

    }

    fun deleteCollectGroup(id: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val params = HashMap<String, Any?>()
        params["id"] = id
        return mUserAPI
                .deleteCollectGroup(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    fun editCollectGroup(id: String, groupName: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val params = HashMap<String, Any?>()
        params["id"] = id
        params["groupName"] = groupName
        return mUserAPI
                .editCollectGroup(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    fun unfollowRole(toRoleId: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val userRole = mUserStore.getUserRole()
        val userRoleId = userRole.id
        val params = HashMap<String, Any?>()
        params["fromRoleId"] = userRoleId
        params["toRoleId"] = toRoleId

        return mUserAPI
                .unfollowRole(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .doOnNext {
                    // Removes toRoleId from followIds. ArrayList.remove(Object) drops only the
                    // first match, so "a,c,a" minus "a" leaves "c,a", and removing the only id
                    // leaves an empty string.
                    val user = mUserStore.getUser()
                    val followIds = user.userRole.followIds
                    val list = followIds.split(",")
                    val listRole = java.util.ArrayList<String>()
                    listRole.addAll(list)
                    listRole.remove(toRoleId)
                    var ids: String = ""
                    var index = 0
                    listRole?.forEach {
                        if (index == 0) {
                            ids = it
                        } else {
                            ids += ("," + it)
                        }
                        index++
                    }
                    user.userRole.followIds = ids
                    mUserStore.serializeModel(user)
                }
                .compose(applySchedulers())

    }


    /**
     * Sends only the code and email; no stored id is added.
     */
    fun verifyEmailcode(code: String, email: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val params = HashMap<String, Any?>()
        params["code"] = code
        params["email"] = email
        return mUserAPI
                .verifyEmailcode(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())

    }

    fun companyCertfication(companyName: String,
                            bussinessEntity: String,
                            regNo: String,
                            regTime: String,
                            regAddress: String,
                            bussinessLicenseFront: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val userId = mUserStore.id
        val params = HashMap<String, Any?>()
        params["userId"] = userId
        params["companyName"] = companyName
        params["bussinessEntity"] = bussinessEntity
        params["regNo"] = regNo
        params["regTime"] = regTime

        params["regAddress"] = regAddress
        params["bussinessLicenseFront"] = bussinessLicenseFront
        return mUserAPI
                .companyCertfication(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .doOnNext{
                    // On success the stored user gets isCompanyAuthed = 1 right away, whatever the
                    // response carries.
                    var user = mUserStore.getUser()
                    user.isCompanyAuthed = 1
                    mUserStore.serializeModel(user)
                }
                .compose(applySchedulers())
    }


    /**
     * Every group is created with the same fixed name for the current user and role, and the
     * emitted value is the group the server returns.
     */
    fun addCollectGroup(): Observable<CollectGroupModel> {
        if (mLoading) {
            return Observable.empty()
        }
        val user = mUserStore.getUser()
        val userId = user.id

        val userRole = mUserStore.getUserRole()
        val roleId = userRole.id
        val params = HashMap<String, Any?>()
        params["userId"] = userId
        params["roleId"] = roleId
        params["groupName"] = "文件夹"

        return mUserAPI
                .addCollectGroup(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .map { it.value }
                .compose(applySchedulers())

    }


    /**
     * Assigns one collection to groupId.
     */
    fun editCollect(id: String, groupId: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val params = HashMap<String, Any?>()
        params["id"] = id
        params["groupId"] = groupId

        return mUserAPI
                .editCollect(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())

    }


    /**
     * The role id comes from the caller, not from the store, so a hobby can target a role other
     * than the current one.
     */
    fun addSelfHobby(name: String, roleId: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val params = HashMap<String, Any?>()
        params["roleId"] = roleId
        params["name"] = name

        return mUserAPI
                .addSelfHobby(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())

    }

    /**
     * Returns the whole Response rather than its value. Role fields are copied from the arguments
     * when non-empty, but the profile image comes from the response value.
     */
    fun updateUserRole(hobbies: String? = null,
                       birthday: String? = null,
                       province: String? = null,
                       city: String? = null,
                       userNickname: String? = null,
                       userProfileImg: String? = null
    ): Observable<Response<UserRoleModel>> {
        if (mLoading) {
            return Observable.empty()
        }

        val userRole = mUserStore.getUserRole() as UserRoleModel
        val userRoleId = userRole.id

        val params = HashMap<String, Any?>()
        params["id"] = userRoleId
        params["hobbies"] = hobbies
        params["birthday"] = birthday
        params["province"] = province

        params["city"] = city
        params["userNickname"] = userNickname
        params["userProfileImg"] = userProfileImg
        return mUserAPI
                .updateUserRole(getBody(params))
                .doOnNext {
                    var user = mUserStore.getUser()
                    if (!hobbies.isNullOrEmpty()) {
                        user.userRole.hobbies = hobbies
                    }
                    if (!birthday.isNullOrEmpty()) {
                        user.userRole.birthday = birthday
                    }
                    if (!province.isNullOrEmpty()) {
                        user.userRole.province = province
                    }
                    if (!city.isNullOrEmpty()) {
                        user.userRole.city = city
                    }
                    if (!userNickname.isNullOrEmpty()) {
                        user.userRole.userNickname = userNickname
                    }
                    if (!it.value.userProfileImg.isNullOrEmpty()) {
                        user.userRole.userProfileImg = it.value.userProfileImg
                    }

                    mUserStore.serializeModel(user)
                }
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }


    /**
     * Only the server copy is deleted; the stored user and its current role are left as they are.
     */
    fun delRole(roleId: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val params = HashMap<String, Any?>()
        params["id"] = roleId
        return mUserAPI
                .delRole(getBody(params))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())

    }



    /**
     * id and roleId go to the API as direct arguments rather than in a body.
     */
    fun deleteSelfHobby(id: String, roleId: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }

        return mUserAPI
                .deleteSelfHobby(id, roleId)
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())

    }

    /**
     * 获取收藏集列表
     */
    fun getCollectGroupList(): Observable<List<CollectGroupModel>> {
        // Unguarded read with the same user and role scope as getCollectList.
        val userId = mUserStore.id
        val userRole = mUserStore.getUserRole()
        var roleId = userRole.id
        return mUserAPI
                .getCollectGroupList(mPage, Int.MAX_VALUE, userId, roleId)
                .map { it.value.data }
                .compose(applySchedulers())
    }


    /**
     * Unguarded; the caller chooses the role, and the HobbyResponse is unwrapped from the
     * envelope.
     */
    fun getSelfHobbyList(roleId: String): Observable<HobbyResponse> {
        return mUserAPI
                .getSelfHobbyList(roleId)
                .map { it.value }
                .compose(applySchedulers())
    }

}
