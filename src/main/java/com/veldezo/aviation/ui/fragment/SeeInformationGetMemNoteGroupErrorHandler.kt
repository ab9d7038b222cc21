/*
 * Forwards each Throwable it receives to ExceptionHandler.capture.
 */
package com.veldezo.aviation.ui.fragment

import com.veldezo.aviation.exception.ExceptionHandler

internal val getMemNoteGroupErrorHandler = { it: Throwable ->
    ExceptionHandler.capture(it)
}
