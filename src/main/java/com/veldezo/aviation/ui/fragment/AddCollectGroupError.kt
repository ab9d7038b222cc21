/*
 * Error callback that hands any failure while adding a collection group to
 * ExceptionHandler.capture.
 */
package com.veldezo.aviation.ui.fragment

import com.veldezo.aviation.exception.ExceptionHandler

object AddCollectGroupError : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        ExceptionHandler.capture(t)
    }

}
