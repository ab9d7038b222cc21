/*
 * Returns the value held in a Response, so getContactDetail emits a bare ContactModel to its
 * subscribers.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.ContactModel
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

internal object ContactDetailMapper : Function<Response<ContactModel>, ContactModel> {

    override fun apply(it: Response<ContactModel>): ContactModel {

        return it.value

    }

}
