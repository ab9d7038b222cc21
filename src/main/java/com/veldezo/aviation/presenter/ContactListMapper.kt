/*
 * Strips the Response wrapper from a contact list reply and returns its ListData value.
 * getContactList maps each reply through it before applySchedulers.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.ContactModel
import com.veldezo.aviation.response.ListData
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

internal object ContactListMapper : Function<Response<ListData<ContactModel>>, ListData<ContactModel>> {


    /**
     * 联系人列表
     */
    override fun apply(it: Response<ListData<ContactModel>>): ListData<ContactModel> {

        return it.value

    }

}
