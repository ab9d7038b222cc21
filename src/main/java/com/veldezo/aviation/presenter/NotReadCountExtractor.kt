/*
 * Unwraps a Response<Any> to its value, returned as a nullable Any.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

object NotReadCountExtractor : Function<Response<Any>, Any?> {
    override fun apply(it: Response<Any>): Any? {
        return it.value
    }
}
