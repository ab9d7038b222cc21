/*
 * Sends and checks SMS verification codes through a Retrofit-generated SmsAPI, which is created in
 * init once injection has supplied Retrofit. Both calls share mLoading, so a send or check made
 * while either request is in flight returns an empty Observable.
 */
package com.veldezo.aviation.presenter

import android.content.Context
import com.veldezo.aviation.api.SmsAPI
import com.veldezo.aviation.store.preference.UserStore
import io.reactivex.Observable
import javax.inject.Inject
import retrofit2.Retrofit

class SmsPresenter(context: Context) : BasePresenter(context) {

    private var mLoading = false

    @Inject lateinit var mUserStore: UserStore

    @Inject lateinit var mService: Retrofit

    private val mSmsAPI: SmsAPI

    init {
        component().inject(this)

        mSmsAPI = mService.create(SmsAPI::class.java)
    }

    fun send(mobile: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        return mSmsAPI.send(mobile)
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    fun check(mobile: String, code: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        return mSmsAPI.check(mobile, code)
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }
}
