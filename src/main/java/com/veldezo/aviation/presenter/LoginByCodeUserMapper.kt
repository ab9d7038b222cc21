/*
 * An RxJava Function that reduces a Response of LoginResponse to the UserModel in its value's user
 * field; it has the same body as LoginUserMapper.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.UserModel
import com.veldezo.aviation.model.response.LoginResponse
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

internal object LoginByCodeUserMapper : Function<Response<LoginResponse>, UserModel> {
    override fun apply(it: Response<LoginResponse>): UserModel {
        return it.value.user
    }
}
