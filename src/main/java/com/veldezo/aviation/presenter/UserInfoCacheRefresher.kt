/*
 * An RxJava Consumer that pushes every UserRoleModel in a received list into RongIM's user info
 * cache, one refresh call per entry.
 */
package com.veldezo.aviation.presenter

import android.net.Uri

import com.veldezo.aviation.model.UserRoleModel

import io.reactivex.functions.Consumer
import io.rong.imkit.RongIM
import io.rong.imlib.model.UserInfo

internal object UserInfoCacheRefresher : Consumer<List<UserRoleModel>> {
    override fun accept(list: List<UserRoleModel>) {
        // An empty list makes no refresh calls; each entry builds its UserInfo from id, nickname
        // and parsed profile image.
        for (model in list) {
            val userInfo = UserInfo(model.id, model.userNickname, Uri.parse(model.userProfileImg))
            RongIM.getInstance().refreshUserInfoCache(userInfo)
        }
    }
}
