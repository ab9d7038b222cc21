/*
 * Tints the image with translucent black while it is pressed and removes the tint on release. The
 * check runs on every drawable-state change.
 */
package com.veldezo.aviation.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image button that darkens while pressed.
 */
public class MaskImageView extends AppCompatImageView {

    /**
     * Black at alpha 0x55 (85 of 255), so roughly a third of the way to black.
     */
    private static final int MASK = Color.argb(0x55, 0, 0, 0);

    public MaskImageView(Context context) {
        super(context);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            // SRC_ATOP paints the tint only over the image's non-transparent pixels, so
            // transparent corners stay clear.
            setColorFilter(MASK, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
