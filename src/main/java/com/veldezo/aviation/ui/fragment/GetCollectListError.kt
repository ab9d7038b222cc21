/*
 * Error callback that forwards any Throwable from loading the collection list to
 * ExceptionHandler.capture.
 */
package com.veldezo.aviation.ui.fragment

import com.veldezo.aviation.exception.ExceptionHandler

object GetCollectListError: Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        ExceptionHandler.capture(p1)
    }
}
