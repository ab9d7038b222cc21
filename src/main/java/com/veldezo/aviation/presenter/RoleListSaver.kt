/*
 * An RxJava Consumer that stores each received UserRoleModel list in ConfigStore.mUserRoleModel,
 * replacing whatever list was there before.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.UserRoleModel
import com.veldezo.aviation.store.preference.ConfigStore

import io.reactivex.functions.Consumer

internal object RoleListSaver : Consumer<List<UserRoleModel>> {
    override fun accept(list: List<UserRoleModel>) {
        ConfigStore.mUserRoleModel = list
    }
}
