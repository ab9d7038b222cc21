/*
 * Turns a GroupInfoModel into a RongIM Group, with groupImageId parsed as the portrait Uri, and
 * pushes it into RongIM's group info cache.
 */
package com.veldezo.aviation.presenter

import android.net.Uri

import com.veldezo.aviation.model.GroupInfoModel

import io.reactivex.functions.Consumer
import io.rong.imkit.RongIM
import io.rong.imlib.model.Group

object AddByVcodeGroupCacheRefresher : Consumer<GroupInfoModel> {
    override fun accept(info: GroupInfoModel) {
        val group = Group(info.id, info.groupName, Uri.parse(info.groupImageId))
        RongIM.getInstance().refreshGroupInfoCache(group)
    }
}
