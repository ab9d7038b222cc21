/*
 * Wraps the NoteAPI endpoints for note groups, notes and models as RxJava Observables, building
 * request bodies with getBody and threading each chain through applySchedulers from BasePresenter.
 * Construction injects the user store and Retrofit, then creates the API proxy from that Retrofit
 * instance. The write calls share one mLoading flag: while one write is subscribed and has not
 * completed or errored, any other write returns an empty Observable. Read calls ignore the flag,
 * and most of them unwrap Response.value before scheduling.
 */
package com.veldezo.aviation.presenter

import android.content.Context

import com.veldezo.aviation.api.NoteAPI
import com.veldezo.aviation.model.DemoModel
import com.veldezo.aviation.model.NoteModel
import com.veldezo.aviation.model.SidebarTabModel
import com.veldezo.aviation.response.Response
import com.veldezo.aviation.store.preference.UserStore

import io.reactivex.Observable

import javax.inject.Inject

import retrofit2.Retrofit

class NotePresenter(context: Context) : BasePresenter(context) {

    @Inject lateinit var mUserStore: UserStore
    @Inject lateinit var mService: Retrofit

    private val mNoteAPI: NoteAPI
    /**
     * Shared by every write method. It is checked when a method is called, but set only once the
     * returned Observable is subscribed, so two writes created before either is subscribed both
     * build real requests.
     */
    private var mLoading = false

    init {
        // Must run before the next line, because mService is lateinit and reading it before
        // injection throws.
        component().inject(this)
        mNoteAPI = mService.create(NoteAPI::class.java)
    }

    /**
     * The userId default is read from mUserStore on each call. Optional keys such as targetRoleId,
     * mobileNo, id and modelId are still put into the map when they are null.
     */
    fun addNoteGroup(targetId: String, targetRoleId: String? = null, groupName: String, noteType: Int, mobileNo: String? = null, userId: String? = mUserStore.user.id, id : String? = null, modelId: String? = null): Observable<Response<NoteModel>> {
        // An empty Observable completes without emitting, so subscribers get neither a response
        // nor an error while another write is in flight.
        if (mLoading) return Observable.empty()

        val map = HashMap<String, Any?>()

        map["userId"] = userId
        map["targetId"] = targetId
        map["targetRoleId"] = targetRoleId
        map["groupName"] = groupName
        map["noteType"] = noteType
        map["mobileNo"] = mobileNo
        map["id"] = id
        map["modelId"] = modelId

        // doOnSubscribe raises the flag, and doOnTerminate clears it on either completion or
        // error. This way a failed request does not leave writes blocked.
        return mNoteAPI.addNoteGroup(getBody(map))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    fun deleteNoteGroup(id: String, modelId: String? = null): Observable<Response<Any>> {
        if (mLoading) return Observable.empty()

        val map = HashMap<String, Any?>()

        map["id"] = id
        map["modelId"] = modelId

        return mNoteAPI.deleteNoteGroup(getBody(map))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    fun addNote(groupId: String, noteModel: NoteModel, modelId: String? = null): Observable<Response<Any>> {
        if (mLoading) return Observable.empty()

        // The group is sent as a SidebarTabModel whose only assigned field is id; its other fields
        // keep their defaults.
        val model = SidebarTabModel()

        model.id = groupId

        val map = HashMap<String, Any?>()
        map["group"] = model
        map["note"] = noteModel
        map["modelId"] = modelId

        return mNoteAPI.addNote(getBody(map))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    fun deleteNote(id: String, modelId: String? = null): Observable<Response<Any>> {
        if (mLoading) return Observable.empty()

        val map = HashMap<String, Any?>()

        map["id"] = id
        map["modelId"] = modelId

        return mNoteAPI.deleteNote(getBody(map))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    /**
     * 获取发布者笔记列表
     */
    fun getUserNoteGroup(targetUserId: String, targetRoleId: String): Observable<List<SidebarTabModel>> {
        // The current user's id comes first, followed by the publisher's user and role ids.
        return mNoteAPI.getUserNoteGroup(mUserStore.user.id, targetUserId, targetRoleId)
                .map { it.value }
                .compose(applySchedulers())
    }

    /**
     * 获取小组战员笔记列表
     */
    fun getMemNoteGroup(targetId: String, userId: String): Observable<List<SidebarTabModel>> {
        // The caller supplies userId here instead of it being read from mUserStore.
        return mNoteAPI.getMemNoteGroup(userId, targetId)
                .map { it.value }
                .compose(applySchedulers())
    }

    fun getMobileNoteGroup(targetId: String): Observable<List<SidebarTabModel>> {
        return mNoteAPI.getMobileNoteGroup(mUserStore.user.id, targetId)
                .map { it.value }
                .compose(applySchedulers())
    }

    /**
     * 获取我的笔记列表
     */
    fun getSelfNoteGroups(): Observable<List<SidebarTabModel>> {
        return mNoteAPI.getSelfNoteGroups(mUserStore.user.id)
                .map { it.value }
                .compose(applySchedulers())
    }

    fun getNote(groupId: String, isAsc: Boolean): Observable<List<NoteModel>> {
        // For example, isAsc = true requests notes sorted by END_TIME in "ASC" order, and false
        // requests "DESC".
        val timeOrder = if (isAsc) "ASC" else "DESC"
        return mNoteAPI.getNote(groupId, "END_TIME", timeOrder)
                .map { it.value }
                .compose(applySchedulers())
    }

    fun addModel(groupId: String, modelName: String): Observable<DemoModel> {
        if (mLoading) return Observable.empty()
        // The role id comes from the stored user role, not from a parameter. The map is typed Any,
        // so none of its values can be null.
        val roleId = mUserStore.userRole.id

        val map = HashMap<String, Any>()
        map["roleId"] = roleId
        map["groupId"] = groupId
        map["modelName"] = modelName

        // Response.value is unwrapped after the loading hooks, so the flag is cleared no matter
        // what value is emitted.
        return mNoteAPI.addModel(getBody(map))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .map { it.value }
                .compose(applySchedulers())
    }

    fun deleteModel(id: String): Observable<Any> {
        if (mLoading) return Observable.empty()

        val map = HashMap<String, Any>()
        map["id"] = id

        // No map step is applied, so subscribers get whatever object the API emits rather than an
        // unwrapped value.
        return mNoteAPI.deleteModel(getBody(map))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    fun publishNoteModel(id: String): Observable<Response<Any>> {
        if (mLoading) return Observable.empty()

        val map = HashMap<String, Any>()
        map["id"] = id

        return mNoteAPI.publishNoteModel(getBody(map))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    fun submitModelNote(demoModel: DemoModel): Observable<Any> {
        if (mLoading) return Observable.empty()

        // The DemoModel itself becomes the request body; no key map is built around it.
        return mNoteAPI.submitModelNote(getBody(demoModel))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    fun verifyNoteModel(notifyId: String, state: Int, groupId: String): Observable<Any> {
        if (mLoading) return Observable.empty()

        val map = HashMap<String, Any>()

        map["notifyId"] = notifyId
        map["state"] = state
        map["groupId"] = groupId

        return mNoteAPI.verifyNoteModel(getBody(map))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    /**
     * Alongside the caller's group data, the body carries the current user id and role id read
     * from mUserStore at call time.
     */
    fun submitNote(groupId: String, chatGroupMemberId: String, group: SidebarTabModel): Observable<Any> {
        if (mLoading) return Observable.empty()

        val map = HashMap<String, Any>()
        map["groupId"] = groupId
        map["chatGroupMemberId"] = chatGroupMemberId
        map["userId"] = mUserStore.user.id
        map["roleId"] = mUserStore.userRole.id
        map["group"] = group

        return mNoteAPI.submitNote(getBody(map))
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    fun getModelList(groupId: String): Observable<List<DemoModel>> {
        val roleId = mUserStore.userRole.id

        // This read takes its role id from mUserStore, like addModel, but it has no loading guard.
        return mNoteAPI.getModelList(groupId, roleId)
                .map { it.value }
                .compose(applySchedulers())
    }

    fun getModelGroupList(modelId: String): Observable<List<SidebarTabModel>> {
        return mNoteAPI.getModelGroupList(modelId)
                .map { it.value }
                .compose(applySchedulers())
    }

    fun getVerify(relateNoteGroupId: String): Observable<SidebarTabModel> {
        return mNoteAPI.getVerifyNote(relateNoteGroupId)
                .map { it.value }
                .compose(applySchedulers())
    }

    /**
     * map { it } passes the Response through unchanged, so the caller sees the full wrapper. This
     * call has no loading guard even though it changes state.
     */
    fun verifyNote(noteGroupId: String, status: Int): Observable<Response<Any>> {
        return mNoteAPI.verifyNote(noteGroupId, status)
                .map { it }
                .compose(applySchedulers())
    }

    /**
     * The roleId default is evaluated from mUserStore on each call, so callers can override it per
     * request.
     */
    fun getModelNote(notifyId: String, roleId: String = mUserStore.userRole.id): Observable<List<SidebarTabModel>> {
        return mNoteAPI.getModelNote(notifyId, roleId)
                .map { it.value }
                .compose(applySchedulers())
    }

}
