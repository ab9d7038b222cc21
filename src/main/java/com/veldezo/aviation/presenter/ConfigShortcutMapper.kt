/*
 * An RxJava Function that unwraps a Response of ShortcutResponse and emits only its value, ready
 * for ConfigShortcutSaver to consume.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.response.ShortcutResponse
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

internal object ConfigShortcutMapper : Function<Response<ShortcutResponse>, ShortcutResponse> {
    override fun apply(it: Response<ShortcutResponse>): ShortcutResponse = it.value
}
