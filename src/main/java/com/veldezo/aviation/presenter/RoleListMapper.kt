/*
 * An RxJava Function that unwraps a Response carrying a list of UserRoleModel and emits the list
 * unchanged.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.UserRoleModel
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

internal object RoleListMapper : Function<Response<List<UserRoleModel>>, List<UserRoleModel>> {
    override fun apply(it: Response<List<UserRoleModel>>): List<UserRoleModel> = it.value
}
