/*
 * Unwraps a Response carrying a GroupInfoModel and returns its value unchanged, so it can serve as
 * an RxJava map step.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.GroupInfoModel
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

object AddByVcodeGroupInfoExtractor : Function<Response<GroupInfoModel>, GroupInfoModel> {
    override fun apply(it: Response<GroupInfoModel>): GroupInfoModel {
        return it.value
    }
}
