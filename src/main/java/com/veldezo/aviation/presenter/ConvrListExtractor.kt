/*
 * Unwraps a Response two levels deep and returns the data list inside its ListData, so callers
 * receive a plain List of ChatConvrListModel.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.ChatConvrListModel
import com.veldezo.aviation.response.ListData
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

object ConvrListExtractor : Function<
        Response<ListData<ChatConvrListModel>>,
        List<ChatConvrListModel>> {
    override fun apply(it: Response<ListData<ChatConvrListModel>>): List<ChatConvrListModel> {
        return it.value.data
    }
}
