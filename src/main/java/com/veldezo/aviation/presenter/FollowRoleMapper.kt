/*
 * An RxJava Function that unwraps a Response of String and emits only the string value.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

internal object FollowRoleMapper : Function<Response<String>, String> {
    override fun apply(it: Response<String>): String {
        return it.value
    }
}
