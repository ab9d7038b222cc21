/*
 * An RxJava Function that unwraps a Response of ListData and emits only the CollectModel list
 * stored in its data field.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.CollectModel
import com.veldezo.aviation.response.ListData
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

internal object CollectListMapper : Function<Response<ListData<CollectModel>>, List<CollectModel>> {
    override fun apply(it: Response<ListData<CollectModel>>): List<CollectModel> = it.value.data
}
