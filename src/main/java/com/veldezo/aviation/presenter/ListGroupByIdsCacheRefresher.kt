/*
 * Refreshes RongIM's group info cache for each GroupInfoModel in order, building each Group from
 * id, name and parsed groupImageId; an empty list does nothing.
 */
package com.veldezo.aviation.presenter

import android.net.Uri

import com.veldezo.aviation.model.GroupInfoModel

import io.reactivex.functions.Consumer
import io.rong.imkit.RongIM
import io.rong.imlib.model.Group

object ListGroupByIdsCacheRefresher : Consumer<List<GroupInfoModel>> {
    override fun accept(infoList: List<GroupInfoModel>) {
        infoList.forEach { info ->
            val group = Group(info.id, info.groupName, Uri.parse(info.groupImageId))
            RongIM.getInstance().refreshGroupInfoCache(group)
        }
    }
}
