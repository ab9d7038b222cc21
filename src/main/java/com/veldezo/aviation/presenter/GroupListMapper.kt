/*
 * Returns the ListData of contact groups held in a Response. getGroupList applies it with map
 * before applySchedulers, so subscribers receive only the list.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.ContactGroupModel
import com.veldezo.aviation.response.ListData
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

internal object GroupListMapper : Function<Response<ListData<ContactGroupModel>>, ListData<ContactGroupModel>> {


    /**
     * 联系人分组列表
     */
    override fun apply(it: Response<ListData<ContactGroupModel>>): ListData<ContactGroupModel> {

        return it.value

    }

}
