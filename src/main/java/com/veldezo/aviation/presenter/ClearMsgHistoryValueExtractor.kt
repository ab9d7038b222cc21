/*
 * Unwraps a Response<Any> to its value; the Any? result type allows null.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

object ClearMsgHistoryValueExtractor : Function<Response<Any>, Any?> {
    override fun apply(it: Response<Any>): Any? {
        return it.value
    }
}
