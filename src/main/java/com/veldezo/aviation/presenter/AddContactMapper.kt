/*
 * Unwraps a Response by returning its value, so addContact's stream emits the ContactModel itself.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.ContactModel
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

internal object AddContactMapper : Function<Response<ContactModel>, ContactModel> {


    override fun apply(it: Response<ContactModel>): ContactModel {

        return it.value

    }

}
