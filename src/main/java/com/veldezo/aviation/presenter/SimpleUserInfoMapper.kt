/*
 * An RxJava Function that unwraps a Response holding a single UserRoleModel and emits that model
 * without changing it.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.UserRoleModel
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

internal object SimpleUserInfoMapper : Function<Response<UserRoleModel>, UserRoleModel> {
    override fun apply(it: Response<UserRoleModel>): UserRoleModel {
        return it.value
    }
}
