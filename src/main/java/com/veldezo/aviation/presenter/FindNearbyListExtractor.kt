/*
 * Unwraps a Response to its ListData of GroupInfoModel and returns that wrapper rather than the
 * list it holds.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.GroupInfoModel
import com.veldezo.aviation.response.ListData
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

object FindNearbyListExtractor : Function<Response<ListData<GroupInfoModel>>, ListData<GroupInfoModel>> {
    override fun apply(it: Response<ListData<GroupInfoModel>>): ListData<GroupInfoModel> {
        return it.value
    }
}
