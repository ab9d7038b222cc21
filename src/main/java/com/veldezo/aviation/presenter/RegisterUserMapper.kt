/*
 * An RxJava Function that unwraps a Response of UserModel and emits the contained user as it
 * stands.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.UserModel
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

internal object RegisterUserMapper : Function<Response<UserModel>, UserModel> {
    override fun apply(it: Response<UserModel>): UserModel {
        return it.value
    }
}
