/*
 * An RxJava Function that unwraps a Response carrying a list of HobbyModel and emits that list
 * unchanged.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.HobbyModel
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

internal object HobbyListMapper : Function<Response<List<HobbyModel>>, List<HobbyModel>> {
    override fun apply(it: Response<List<HobbyModel>>): List<HobbyModel> = it.value
}
