/*
 * Sets the view's alpha from its enabled and pressed state each time that state changes.
 */
package com.veldezo.aviation.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text button that fades while pressed and when disabled.
 */
public class MaskTextView extends AppCompatTextView {

    public MaskTextView(Context context) {
        super(context);
    }

    public MaskTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Disabled wins over pressed: a disabled view stays at 0.4 even while touched. A pressed
        // enabled view is 0.6, and any other state is fully opaque.
        setAlpha(!isEnabled() ? 0.4f : isPressed() ? 0.6f : 1f);
    }
}
