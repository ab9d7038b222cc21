/*
 * Returns the List of GroupRoleModel held in a Response unchanged, for use as an RxJava map step.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.GroupRoleModel
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

object RoleListExtractor : Function<Response<List<GroupRoleModel>>, List<GroupRoleModel>> {
    override fun apply(it: Response<List<GroupRoleModel>>): List<GroupRoleModel> {
        return it.value
    }
}
