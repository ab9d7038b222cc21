package com.veldezo.aviation.ui.fragment

import com.veldezo.aviation.exception.ExceptionHandler

/**
 * Singleton error callback for an Rx subscription that forwards each throwable to
 * ExceptionHandler.capture.
 */
internal object UserDetailFragmentGetUserInfoDisposable : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        ExceptionHandler.capture(throwable)
    }
}
