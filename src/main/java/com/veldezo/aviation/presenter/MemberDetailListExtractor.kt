/*
 * Returns the GroupMemberInfoModel carried in a Response unchanged, mapping a response stream to
 * its model.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.GroupMemberInfoModel
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

object MemberDetailListExtractor : Function<Response<GroupMemberInfoModel>, GroupMemberInfoModel> {
    override fun apply(it: Response<GroupMemberInfoModel>): GroupMemberInfoModel {
        return it.value
    }
}
