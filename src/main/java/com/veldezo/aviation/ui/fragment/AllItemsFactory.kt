/*
 * Supplier that builds a new, empty multitype Items list on every call.
 */
package com.veldezo.aviation.ui.fragment

import me.drakeet.multitype.Items

object AllItemsFactory: Function0<Items> {
    override fun invoke(): Items {
        return Items()
    }
}
