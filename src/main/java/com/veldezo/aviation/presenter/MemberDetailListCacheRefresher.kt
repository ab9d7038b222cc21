/*
 * Builds a RongIM GroupUserInfo from a GroupMemberInfoModel, with id and roleId as strings, and
 * refreshes RongIM's group user info cache with it.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.GroupMemberInfoModel

import io.reactivex.functions.Consumer
import io.rong.imkit.RongIM
import io.rong.imkit.model.GroupUserInfo

object MemberDetailListCacheRefresher : Consumer<GroupMemberInfoModel> {
    override fun accept(member: GroupMemberInfoModel) {
        // The friend nickname, when set, takes precedence over the member nickname
        val info = GroupUserInfo(member.id.toString(),
                member.roleId.toString(),
                if (member.userRole?.friendNickname == null) member.memberNickName
                else member.userRole?.friendNickname)
        RongIM.getInstance().refreshGroupUserInfoCache(info)
    }
}
