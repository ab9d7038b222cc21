package com.veldezo.aviation.ui.fragment

import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener

/**
 * Stateless touch listener that returns true, so each touch counts as handled and the view's
 * onTouchEvent is skipped.
 */
internal object UserDetailFragmentOnViewCreatedTouchListener3 : OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Consume every touch event
        return true
    }
}
