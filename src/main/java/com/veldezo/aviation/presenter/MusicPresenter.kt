/*
 * Wraps the Retrofit-built MusicAPI in RxJava Observables for music groups: play control, progress
 * updates, group lookup, joining or creating a group by verification code, member and music lists,
 * audio upload and group deletion. Dependencies are injected in init before the API object is
 * created from them. Every request sets the shared mLoading flag when subscribed and clears it
 * when it terminates. Most methods return an empty Observable while that flag is set. The music
 * list keeps its page number across calls, and every stream goes through applySchedulers from
 * BasePresenter.
 */
package com.veldezo.aviation.presenter

import android.content.Context
import com.veldezo.aviation.api.MusicAPI
import com.veldezo.aviation.model.MembersModel
import com.veldezo.aviation.response.ListData
import com.veldezo.aviation.sharemusic.MusicDownBean
import com.veldezo.aviation.sharemusic.MusicGroupModle
import com.veldezo.aviation.sharemusic.MusicItem
import com.veldezo.aviation.sharemusic.MusicerInfoModle
import com.veldezo.aviation.store.preference.UserStore
import io.reactivex.Observable
import retrofit2.Retrofit
import javax.inject.Inject

class MusicPresenter constructor(context : Context) : BasePresenter(context) {

    @Inject
    lateinit var mService: Retrofit


    private val musicAPI: MusicAPI

    /*加载锁，防止连续点击加载导致出问题*/
    private var mLoading: Boolean = false
    //页码
    private var mPage: Int = 1

    /**
     * Holds the number of the page the next getMusicList call will request, not the one last
     * loaded.
     */
    val page: Int
        get() = mPage

    /**
     * Fixed page size sent with every music list request.
     */
    private val mPageSize: Int = 20

    @Inject
    lateinit var mUserStore : UserStore

    init {
        // Must run before the next line, because mService is lateinit and reading it before
        // injection throws.
        component().inject(this)
        musicAPI = mService.create(MusicAPI::class.java)
    }


    //播放音乐
    fun musicPlay(pushId: String, playStatus: Long, userId: String,gorupId: String): Observable<Any?> {
        // While another request holds the lock, this returns an empty Observable that completes at
        // once with no item, so the caller gets onComplete without data.
        if (mLoading) {
            return Observable.empty()
        }
        // Arguments reach the API in the order pushId, playStatus, gorupId, userId.
        return musicAPI.musicPlay(pushId,playStatus,gorupId,userId)
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())

    }

    //修改播放进度
    fun upProgress(progress:String,gorupId: String, roleId: String, userId: String) : Observable<Any?> {
        if (mLoading) {
            return Observable.empty()
        }
        return musicAPI.upProgress(progress,gorupId, roleId, userId)
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())

    }

    //根据群组id查看音乐群详情
    fun getGroupById(groupId: String): Observable<MusicGroupModle?> {
        // The id of the stored user role is sent with the group id.
        val userRoleModel = mUserStore.getUserRole()
        val id = userRoleModel.id
        // No lock check here, but it still sets and clears mLoading, so guarded calls made
        // meanwhile return empty.
        return musicAPI.getGroupById(groupId, id)
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .map { it.value }
                .compose(applySchedulers())
    }



    fun addByVcode(vCode: String, type: Int, data: HashMap<String, String>, members: List<MembersModel>): Observable<Any?> {
        if (mLoading) {
            return Observable.empty()
        }
        // The keys vCode, type, musicChatGroup and members are packed into a map that getBody
        // turns into the request body.
        val map = HashMap<String, Any?>()
        map.put("vCode", vCode)
        map["type"] = type
        map["musicChatGroup"] = data
        map["members"] = members

        return musicAPI.addByVcode(getBody(map))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .map { it.value }
                .compose(applySchedulers())

    }

    fun addGroupByVcode(vCode: String, data: HashMap<String, String>, members: List<MembersModel>): Observable<MusicDownBean?> {
        if (mLoading) {
            return Observable.empty()
        }
        val map = HashMap<String, Any?>()
        map.put("vCode", vCode)
        map["musicChatGroup"] = data
        map["members"] = members
        return musicAPI.addGroupByVcode(getBody(map))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .map { it.value }
                .compose(applySchedulers())

    }

    /**
     * Not guarded by mLoading, so it runs even while another request is in flight.
     */
    fun getMenberList(code: String): Observable<List<MusicerInfoModle>> {
        return musicAPI.getMenberList(code)
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .map { it.value }
                .compose(applySchedulers())
    }

    fun getMusicList(isRefresh: Boolean , key: String): Observable<ListData<MusicItem>> {
        // A refresh restarts at page 1. Each emitted response then advances mPage. For example, a
        // refresh requests page 1 with size 20, and the next non-refresh call requests page 2.
        if(isRefresh) mPage = 1
        return musicAPI.getMusicList(key, mPage, mPageSize)
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .doOnNext { mPage++ }
                .map { it.value }
                .compose(applySchedulers())
    }

    fun addAudio(fileName: String, fileSize: String, filePath: String):
            Observable<Any?> {
        if (mLoading) {
            return Observable.empty()
        }
        val map = HashMap<String, Any?>()
        map["filePath"] = filePath
        map["fileSize"] = fileSize
        map["name"] = fileName
        return musicAPI.addAudio(getBody(map))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    /**
     * When groupId is omitted, the "id" key is still put in the body with a null value.
     */
    fun deleteGroup(code: String,groupId: String? = null): Observable<Any?> {
        if (mLoading) {
            return Observable.empty()
        }
        val map = HashMap<String, Any?>()
        map["vCode"] = code
        map["id"] = groupId
        return musicAPI.deleteGroup(getBody(map))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .map { it.value }
                .compose(applySchedulers())
    }

}
