/*
 * An RxJava Consumer that writes each received ShortcutResponse's on field into
 * ConfigStore.onShortcutModel, overwriting any earlier value.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.response.ShortcutResponse
import com.veldezo.aviation.store.preference.ConfigStore

import io.reactivex.functions.Consumer

internal object ConfigShortcutSaver : Consumer<ShortcutResponse> {
    override fun accept(response: ShortcutResponse) {
        ConfigStore.onShortcutModel = response.on
    }
}
