/*
 * Returns a Response's value unchanged, without GroupUpDateMapper's Unit substitute for null.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

internal object UpAddFriendsMapper : Function<Response<Any>, Any?> {


    override fun apply(it: Response<Any>): Any? {

        return it.value

    }

}
