package com.veldezo.aviation.ui.fragment

import me.drakeet.multitype.Items

/**
 * Singleton factory that returns a new, empty multitype Items list per call.
 */
internal object UserDetailFragmentStatusInitializer : () -> Items {
    override fun invoke(): Items {
        return Items()
    }
}
