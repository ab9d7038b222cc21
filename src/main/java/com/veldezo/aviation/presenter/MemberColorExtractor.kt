/*
 * Unwraps a Response to the List of GroupMemberInfoModel it holds and returns the members without
 * filtering or transforming them.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.GroupMemberInfoModel
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

object MemberColorExtractor : Function<Response<List<GroupMemberInfoModel>>, List<GroupMemberInfoModel>> {
    override fun apply(it: Response<List<GroupMemberInfoModel>>): List<GroupMemberInfoModel> {
        return it.value
    }
}
