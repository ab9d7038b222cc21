/*
 * Unwraps a Response and its ListData, returning just the data list of GroupMemberInfoModel as a
 * plain List for downstream steps.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.GroupMemberInfoModel
import com.veldezo.aviation.response.ListData
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

object UnreadListExtractor : Function<
        Response<ListData<GroupMemberInfoModel>>,
        List<GroupMemberInfoModel>> {
    override fun apply(it: Response<ListData<GroupMemberInfoModel>>): List<GroupMemberInfoModel> {
        return it.value.data
    }
}
