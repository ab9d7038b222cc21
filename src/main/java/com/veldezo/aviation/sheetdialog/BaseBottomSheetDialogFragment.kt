/*
 * Base bottom-sheet fragment that collects Rx subscriptions registered through addSubscribe and
 * clears them all in onDestroy, so work started by a dialog stops when the dialog is destroyed.
 */
package com.veldezo.aviation.sheetdialog

import android.support.design.widget.BottomSheetDialogFragment
import android.view.View
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * clear disposes every held subscription but leaves the composite usable for later adds,
     * unlike dispose.
     */
    override fun onDestroy() {
        clearSubscribe()
        super.onDestroy()
    }

    /** The view from onCreateView; throws when there is none yet (or any more). */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    fun addSubscribe(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    private fun clearSubscribe() {
        compositeDisposable.clear()
    }
}
