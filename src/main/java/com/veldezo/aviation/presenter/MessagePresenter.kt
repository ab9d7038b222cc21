/*
 * Loads paged person history lists for one target or a group through a Retrofit-built MessageAPI,
 * with both queries sharing one page counter. A refresh restarts at page 1, and each emitted
 * response advances the counter so the next call fetches the following page. Responses are
 * unwrapped to their value and run on the base class's schedulers.
 */
package com.veldezo.aviation.presenter

import android.content.Context

import com.veldezo.aviation.api.MessageAPI
import com.veldezo.aviation.model.PersonFileHistoryModel
import com.veldezo.aviation.response.ListData
import com.veldezo.aviation.store.preference.UserStore

import io.reactivex.Observable

import javax.inject.Inject

import retrofit2.Retrofit

class MessagePresenter(context: Context) : BasePresenter(context) {

    init {
        component().inject(this)
    }

    @Inject
    lateinit var mService: Retrofit
    @Inject
    lateinit var mUserStore: UserStore
    /**
     * Relies on the init block above having already injected mService; placing this initializer
     * before that block would read an uninitialized lateinit property.
     */
    private val mMessageAPI: MessageAPI = mService.create(MessageAPI::class.java)
    /**
     * Shared by both queries, so calling one after the other continues from the other's page.
     */
    private var mPage = 1
    private val mPageSize = 20
    fun send(isRefresh: Boolean, roleId: String, targetId: String, startTime: String?= null, endTime: String?= null, keyword: String?= null)
            : Observable<ListData<PersonFileHistoryModel>> {
        if (isRefresh) {
            mPage = 1
        }
        // Each received page moves the cursor on to the next one
        return mMessageAPI.getPersonHistory(mPage, mPageSize, roleId, targetId, startTime, endTime, keyword)
                .doOnNext { mPage++ }
                .map { it.value }.compose(applySchedulers())
    }

    /**
     * Same paging as send but against the group endpoint; a refresh here also resets the page used
     * by send.
     */
    fun getGroupPersonHistory(isRefresh: Boolean, roleId: String, targetId: String, startTime: String?= null,
                              endTime: String?= null, keyword: String?= null)
            : Observable<ListData<PersonFileHistoryModel>> {
        if (isRefresh) {
            mPage = 1
        }
        return mMessageAPI.getGroupPersonHistory(mPage, mPageSize, roleId, targetId, startTime, endTime, keyword)
                .doOnNext { mPage++ }
                .map { it.value }.compose(applySchedulers())
    }
}
