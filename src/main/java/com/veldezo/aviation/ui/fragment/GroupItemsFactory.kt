/*
 * Supplier that returns a new, empty ArrayList of CollectGroupModel each time it is invoked.
 */
package com.veldezo.aviation.ui.fragment

import com.veldezo.aviation.model.CollectGroupModel

import java.util.ArrayList

object GroupItemsFactory: Function0<ArrayList<CollectGroupModel>> {
    override fun invoke(): ArrayList<CollectGroupModel> {
        return ArrayList()
    }
}
