/*
 * An RxJava Function that unwraps a Response carrying a list of CertificationStateModel and emits
 * that list unchanged, without filtering.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.CertificationStateModel
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

internal object CompanyCertifcationStateMapper : Function<Response<List<CertificationStateModel>>, List<CertificationStateModel>> {
    override fun apply(it: Response<List<CertificationStateModel>>): List<CertificationStateModel> = it.value
}
