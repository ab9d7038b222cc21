/*
 * An RxJava Function that unwraps a Response of Any and emits its untyped value as it is.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

internal object UpdateUserLocationMapper : Function<Response<Any>, Any> {
    override fun apply(it: Response<Any>): Any {
        return it.value
    }
}
