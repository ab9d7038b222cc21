/*
 * Unwraps a Response<Any> to its value, which the Any? return type allows to be null.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

object AddGroupRoleValueExtractor : Function<Response<Any>, Any?> {
    override fun apply(it: Response<Any>): Any? {
        return it.value
    }
}
