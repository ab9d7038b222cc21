/*
 * An RxJava Function that unwraps a Response of AuthenticationModel and emits only its value,
 * discarding the surrounding wrapper.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.AuthenticationModel
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

internal object CertificationMapper : Function<Response<AuthenticationModel>, AuthenticationModel> {
    override fun apply(it: Response<AuthenticationModel>): AuthenticationModel = it.value
}
