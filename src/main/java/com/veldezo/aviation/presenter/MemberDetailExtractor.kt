/*
 * Returns the single GroupMemberInfoModel carried in a Response, as an RxJava Function that maps
 * responses to models.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.GroupMemberInfoModel
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

object MemberDetailExtractor : Function<Response<GroupMemberInfoModel>, GroupMemberInfoModel> {
    override fun apply(it: Response<GroupMemberInfoModel>): GroupMemberInfoModel {
        return it.value
    }
}
