/*
 * Supplier that creates a fresh, empty multitype Items list on every call.
 */
package com.veldezo.aviation.ui.fragment

import me.drakeet.multitype.Items

object ItemsFactory : Function0<Items> {
    override fun invoke(): Items {
        return Items()
    }

}
