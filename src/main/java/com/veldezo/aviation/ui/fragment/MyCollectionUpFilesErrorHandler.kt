/*
 * Lambda that passes any Throwable on to ExceptionHandler.capture.
 */
package com.veldezo.aviation.ui.fragment

import com.veldezo.aviation.exception.ExceptionHandler

internal val upFilesErrorHandler = { it: Throwable ->
    ExceptionHandler.capture(it)
}
