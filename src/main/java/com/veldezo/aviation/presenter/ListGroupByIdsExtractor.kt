/*
 * Unwraps a Response to the List of GroupInfoModel it carries and returns it as-is, for an RxJava
 * map step.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.GroupInfoModel
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

object ListGroupByIdsExtractor : Function<Response<List<GroupInfoModel>>, List<GroupInfoModel>> {
    override fun apply(it: Response<List<GroupInfoModel>>): List<GroupInfoModel> {
        return it.value
    }
}
