/*
 * Returns the GroupInfoModel held in a Response, as an RxJava Function that maps responses to
 * models.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.GroupInfoModel
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

object ChatGroupExtractor : Function<Response<GroupInfoModel>, GroupInfoModel> {
    override fun apply(it: Response<GroupInfoModel>): GroupInfoModel {
        return it.value
    }
}
