/*
 * An RxJava Function that unwraps a Response of CollectGroupModel and passes only its value
 * downstream, dropping the wrapper.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.CollectGroupModel
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

internal object AddCollectGroupResultMapper : Function<Response<CollectGroupModel>, CollectGroupModel> {
    override fun apply(it: Response<CollectGroupModel>): CollectGroupModel = it.value
}
