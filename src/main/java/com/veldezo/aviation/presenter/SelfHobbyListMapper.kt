/*
 * An RxJava Function that unwraps a Response of HobbyResponse and emits the HobbyResponse itself,
 * not a flattened list.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.response.HobbyResponse
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

internal object SelfHobbyListMapper : Function<Response<HobbyResponse>, HobbyResponse> {
    override fun apply(it: Response<HobbyResponse>): HobbyResponse = it.value
}
