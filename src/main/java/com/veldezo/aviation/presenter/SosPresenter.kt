/*
 * Sends SOS help posts, saved SOS drafts, deletions and list or detail queries through an SosAPI
 * built from the injected Retrofit, and returns Observables run on applySchedulers. Most request
 * bodies add the current user id, role id and profile image taken from UserStore. Publish,
 * addPreSos and delete share one mLoading flag, so only one of these writes can be in flight at a
 * time. selfPublishList keeps its page number between calls.
 */
package com.veldezo.aviation.presenter

import android.content.Context

import com.veldezo.aviation.api.SosAPI
import com.veldezo.aviation.model.SosHelpModel
import com.veldezo.aviation.response.ListData
import com.veldezo.aviation.response.Response
import com.veldezo.aviation.store.preference.UserStore

import io.reactivex.Observable

import javax.inject.Inject

import retrofit2.Retrofit

class SosPresenter(context: Context) : BasePresenter(context) {
    @Inject
    lateinit var mService: Retrofit

    @Inject
    lateinit var mUserStore: UserStore

    /**
     * Set when a write is subscribed and cleared when it completes or errors; read queries ignore
     * it.
     */
    private var mLoading: Boolean = false
    /**
     * Next page for selfPublishList; one-based, so a refresh resets it to 1.
     */
    private var mPage: Int = 1
    private val mPageSize: Int = 20

    /**
     * Must stay above mSosAPI, because Kotlin runs initializers in textual order and mService is
     * only set by this injection.
     */
    init {
        component().inject(this)
    }

    private val mSosAPI: SosAPI = mService.create(SosAPI::class.java)

    fun publish(type: Int, title: String, content: String, imgs: ArrayList<String>,
                lostTime: String, lostAddress: String, gpsAddress: String, longitude: Double, latitude: Double,
                nickname: String, mobileNo: String, name: String? = null, sex: Int? = null, age: String? = null,
                hairdo: String? = null, height: String? = null, weight: String? = null): Observable<Any> {
        // Returns a stream that completes at once with no item, so a second tap while busy sends
        // nothing.
        if (mLoading) return Observable.empty()
        val userId = mUserStore.user.id
        val roleId = mUserStore.userRole.id
        val profileImg = mUserStore.userRole.userProfileImg
        // Image paths are sent as a single '|'-separated string
        var tempImgs = ""
        // For example, ["a", "b", "c"] becomes "a|b|c", and an empty list leaves an empty string.
        imgs.forEachIndexed { index, img ->
            if (index == 0) tempImgs = img
            else tempImgs += "|$img"
        }
        // The optional person fields go into the map even when they are null.
        return mSosAPI.publish(getBody(hashMapOf("userId" to userId, "roleId" to roleId, "profileImg" to profileImg, "type" to type, "title" to title,
                "content" to content, "imgs" to tempImgs, "lostTime" to lostTime, "lostAddress" to lostAddress,
                "gpsAddress" to gpsAddress, "longitude" to longitude, "latitude" to latitude, "nickname" to nickname,
                "mobileNo" to mobileNo, "name" to name, "sex" to sex, "age" to age, "hairdo" to hairdo,
                "height" to height, "weight" to weight)))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    fun addPreSos(id: String? = null, type: Int, nickname: String? = null, mobileNo: String? = null, imgs: String? = null,
                  name: String? = null, sex: Int? = null, age: String? = null,
                  hairdo: String? = null, height: String? = null, weight: String? = null): Observable<Any> {
        // Shares the same guard as publish, so a pending publish also blocks saving a draft.
        if (mLoading) return Observable.empty()
        val userId = mUserStore.user.id
        val roleId = mUserStore.userRole.id
        val profileImg = mUserStore.userRole.userProfileImg
        return mSosAPI.addPreSos(getBody(hashMapOf("userId" to userId, "roleId" to roleId, "profileImg" to profileImg,
                "id" to id, "type" to type, "imgs" to imgs, "nickname" to nickname,
                "mobileNo" to mobileNo, "name" to name, "sex" to sex, "age" to age, "hairdo" to hairdo,
                "height" to height, "weight" to weight)))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    fun delete(id: String): Observable<Any> {
        if (mLoading) return Observable.empty()
        return mSosAPI.delete(getBody(hashMapOf("id" to id)))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    /**
     * The default ids are read from UserStore at each call. After a refresh, page 1 is requested
     * and a successful reply moves mPage to 2, so the next call fetches page 2. An error leaves
     * the page unchanged.
     */
    fun selfPublishList(isRefresh: Boolean, userId: String? = mUserStore.id, roleId: String? = mUserStore.userRole.id): Observable<ListData<SosHelpModel>> {
        if (isRefresh) mPage = 1
        return mSosAPI.selfPublishList(mPage, mPageSize, userId, roleId)
                .doOnNext { mPage++ }
                .map { it.value }
                .compose(applySchedulers())
    }

    /**
     * Unlike the other queries, this hands back the whole Response rather than unwrapping value.
     */
    fun getPreSos(type: Int): Observable<Response<SosHelpModel>> {
        val roleId = mUserStore.userRole.id
        return mSosAPI.getPreSos(roleId, type).compose(applySchedulers())
    }

    fun getDetail(id: String): Observable<SosHelpModel> {
        return mSosAPI.getDetail(id).map { it.value }.compose(applySchedulers())
    }

    fun getSosNearbyList(longitude: Double, latitude: Double): Observable<List<SosHelpModel>> {
        val userId = mUserStore.id
        val roleId = mUserStore.userRole.id
        return mSosAPI.getSosNearbyList(userId, roleId, longitude, latitude, 20000)
                .map { it.value }.compose(applySchedulers())
    }

}
