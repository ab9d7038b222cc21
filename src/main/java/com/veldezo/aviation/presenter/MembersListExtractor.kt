/*
 * Walks from a Response to its GroupMemberResponse, then to membersWithPage, and returns that
 * object's data list of GroupMemberInfoModel.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.GroupMemberInfoModel
import com.veldezo.aviation.model.response.GroupMemberResponse
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

object MembersListExtractor : Function<Response<GroupMemberResponse>, List<GroupMemberInfoModel>> {
    override fun apply(it: Response<GroupMemberResponse>): List<GroupMemberInfoModel> {
        return it.value.membersWithPage.data
    }
}
