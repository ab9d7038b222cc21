/*
 * Process-wide singleton whose mutable, nullable fields hold configuration, user roles, friends,
 * group member colours and shortcut models; callers elsewhere read and replace them directly.
 */
package com.veldezo.aviation.store.preference

import com.veldezo.aviation.model.ConfigModel
import com.veldezo.aviation.model.GroupMemberInfoModel
import com.veldezo.aviation.model.OnModel
import com.veldezo.aviation.model.UserRoleModel

object ConfigStore {

    var mSettingModel: ConfigModel? = null

    var mUserRoleModel: List<UserRoleModel>? = null

    var mFriendList: List<UserRoleModel>? = null

    var mGroupMemberColor: List<GroupMemberInfoModel>? = null

    var onShortcutModel: List<OnModel>? = null

}
