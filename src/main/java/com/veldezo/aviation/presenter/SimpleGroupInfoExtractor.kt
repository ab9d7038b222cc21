/*
 * Returns the GroupInfoModel held in a Response unchanged, as an RxJava Function over emitted
 * responses.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.GroupInfoModel
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

object SimpleGroupInfoExtractor : Function<Response<GroupInfoModel>, GroupInfoModel> {
    override fun apply(it: Response<GroupInfoModel>): GroupInfoModel {
        return it.value
    }
}
