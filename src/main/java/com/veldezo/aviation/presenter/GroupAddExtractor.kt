/*
 * Returns the GroupInfoModel carried in a Response, as an RxJava Function applied to each emitted
 * response.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.GroupInfoModel
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

object GroupAddExtractor : Function<Response<GroupInfoModel>, GroupInfoModel> {
    override fun apply(it: Response<GroupInfoModel>): GroupInfoModel {
        return it.value
    }
}
