/*
 * Base popup that collects Rx subscriptions added by subclasses, disposes them when dismissed, and
 * can hide the soft keyboard.
 */
package com.veldezo.aviation.pop

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * BasePopupWindow
 *
 */
open class BasePopupWindow : PopupWindow() {
    private val compositeDisposable = CompositeDisposable()

    protected fun addSubscribe(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun dismiss() {
        // Subscriptions are cleared before closing, and clear rather than dispose keeps the
        // container usable if the popup is shown again.
        clearSubscribe()
        super.dismiss()
    }

    private fun clearSubscribe() {
        compositeDisposable.clear()
    }

    protected fun closeKeyboard() {
        val view = contentView
        // With no content view there is no window token, so nothing is hidden.
        if (view != null) {
            val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: throw NullPointerException()
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
