/*
 * Wraps a GroupInfoModel's id, groupName and groupImageId, parsed as a Uri, in a RongIM Group and
 * refreshes RongIM's group info cache with it.
 */
package com.veldezo.aviation.presenter

import android.net.Uri

import com.veldezo.aviation.model.GroupInfoModel

import io.reactivex.functions.Consumer
import io.rong.imkit.RongIM
import io.rong.imlib.model.Group

object SimpleGroupInfoCacheRefresher : Consumer<GroupInfoModel> {
    override fun accept(info: GroupInfoModel) {
        val group = Group(info.id, info.groupName, Uri.parse(info.groupImageId))
        RongIM.getInstance().refreshGroupInfoCache(group)
    }
}
