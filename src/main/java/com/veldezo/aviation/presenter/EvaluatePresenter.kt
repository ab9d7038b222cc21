/*
 * Sends evaluation requests to the server through a Retrofit-built EvaluateAPI and returns each
 * result as an Observable. The constructor injects the Retrofit instance and UserStore, then
 * builds the API proxy from them. Each call reads the current user's id from UserStore, and two
 * calls also read the role id. The fields go into a map that getBody turns into a request body,
 * and the stream then passes through applySchedulers. Nothing is sent until a caller subscribes to
 * the returned Observable.
 */
package com.veldezo.aviation.presenter

import android.content.Context

import com.veldezo.aviation.api.EvaluateAPI
import com.veldezo.aviation.store.preference.UserStore

import io.reactivex.Observable

import javax.inject.Inject

import retrofit2.Retrofit

class EvaluatePresenter(context: Context) : BasePresenter(context) {

    @Inject
    lateinit var mService: Retrofit

    @Inject
    lateinit var mUserStore: UserStore

    private val mEvaluateAPI: EvaluateAPI

    init {
        // Injection has to come first: mService is lateinit, so calling create before inject would
        // throw UninitializedPropertyAccessException.
        component().inject(this)
        mEvaluateAPI = mService.create(EvaluateAPI::class.java)
    }

    /**
     * 获取未评价数量
     */
    fun getNotEvaluateCount(): Observable<Int> {
        // The response wrapper is unwrapped to its value, so subscribers receive only the bare
        // count for the logged-in user.
        return mEvaluateAPI.getNotEvaluateCount(mUserStore.user.id)
                .map { it.value }
                .compose(applySchedulers())
    }

    /**
     * 人才评分
     */
    fun addUserEvaluate(targetId: String, charmValue: Int, integrityValue: Int): Observable<Any> {
        return mEvaluateAPI.addUserEvaluate(
                getBody(
                        HashMap<String, Any>().apply {
                            // The rater is always the logged-in user; the caller supplies only the
                            // target and the two scores.
                            put("fromUserId", mUserStore.user.id)
                            put("targetId", targetId)
                            put("charmValue", charmValue)
                            put("integrityValue", integrityValue)
                        }))
                .compose(applySchedulers())
    }

    /**
     * 企业评价
     */
    fun addCompanyEvaluate(companyId: String, levelWorkEnv: Int, levelWorkStrength: Int, levelWorkTreatment: Int, levelPayroll: Int): Observable<Any> {
        return mEvaluateAPI.addCompanyEvaluate(
                getBody(
                        HashMap<String, Any>().apply {
                            put("fromUserId", mUserStore.user.id)
                            put("fromRoleId", mUserStore.userRole.id)
                            put("charmValue", companyId)
                            put("levelWorkEnv", levelWorkEnv)
                            put("levelWorkStrength", levelWorkStrength)
                            put("levelWorkTreatment", levelWorkTreatment)
                            put("levelPayroll", levelPayroll)
                        }))
                .compose(applySchedulers())
    }

    /**
     * 企业评价人才
     */
    fun addJobEvaluate(toUserId: String, toRoleId: String, levelWorkingAttitude: Int, levelIntegrityValue: Int, levelResponsibility: Int): Observable<Any> {
        return mEvaluateAPI.addJobEvaluate(
                getBody(
                        HashMap<String, Any>().apply {
                            // Both sender ids are read from UserStore at call time, and userRole
                            // is dereferenced here without the null check that
                            // FilePresenter.upload makes.
                            put("fromUserId", mUserStore.user.id)
                            put("fromRoleId", mUserStore.userRole.id)
                            put("toUserId", toUserId)
                            put("toRoleId", toRoleId)
                            put("levelWorkingAttitude", levelWorkingAttitude)
                            put("levelIntegrityValue", levelIntegrityValue)
                            put("levelResponsibility", levelResponsibility)
                        }))
                .compose(applySchedulers())
    }
}
