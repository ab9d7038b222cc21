/*
 * Returns a Response's value, substituting Unit when it is null, so the result is non-null.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

internal object GroupUpDateMapper : Function<Response<Any>, Any?> {

    /**
     * 更新分组返回数据
     */

    override fun apply(it: Response<Any>): Any? {

        return it.value ?: Unit

    }

}
