/*
 * Returns the single ChatConvrListModel carried by a Response, mapping a response stream to its
 * model in RxJava.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.ChatConvrListModel
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

object ConvrExtractor : Function<Response<ChatConvrListModel>, ChatConvrListModel> {
    override fun apply(it: Response<ChatConvrListModel>): ChatConvrListModel {
        return it.value
    }
}
