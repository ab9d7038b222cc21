/*
 * Unwraps a Response to its ListData of GroupAnncModel and returns the ListData wrapper itself,
 * not the list inside it.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.GroupAnncModel
import com.veldezo.aviation.response.ListData
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

object AnncListExtractor : Function<Response<ListData<GroupAnncModel>>, ListData<GroupAnncModel>> {
    override fun apply(it: Response<ListData<GroupAnncModel>>): ListData<GroupAnncModel> {
        return it.value
    }
}
