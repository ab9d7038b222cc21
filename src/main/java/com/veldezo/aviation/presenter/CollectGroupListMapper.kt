/*
 * An RxJava Function that unwraps a paged Response of collect groups and emits the plain list held
 * in ListData.data.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.CollectGroupModel
import com.veldezo.aviation.response.ListData
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

internal object CollectGroupListMapper : Function<Response<ListData<CollectGroupModel>>, List<CollectGroupModel>> {
    override fun apply(it: Response<ListData<CollectGroupModel>>): List<CollectGroupModel> = it.value.data
}
