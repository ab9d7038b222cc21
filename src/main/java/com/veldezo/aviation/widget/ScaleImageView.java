/*
 * Measures itself to the available width, and derives its height from the drawable's aspect ratio.
 * FIT_XY then stretches the drawable into those bounds, and because the ratio matches, nothing is
 * distorted. getImgHeight applies the same formula so callers can get the picture's height outside
 * of layout. With no drawable, or one with no intrinsic size, both fall back to plain ImageView
 * behaviour.
 */
package com.veldezo.aviation.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Shows its drawable at the view's full width, with the height that keeps the drawable's aspect
 * ratio. getImgHeight() gives that height, so content can be placed at a fraction of the picture.
 */
public class ScaleImageView extends AppCompatImageView {

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_XY);
    }

    /**
     * The height at which the drawable is shown at the view's width. Before the first layout the
     * screen width stands in for the view's width; without a drawable it is the view's height.
     */
    public int getImgHeight() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return getHeight();
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // The long cast keeps width × height from overflowing an int. Example: a 750×300 drawable
        // at width 1080 gives 1080·300/750 = 432.
        return (int) ((long) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, the drawable's own width is used, so the height comes out as its
        // own height too.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = drawable.getIntrinsicWidth();
        }
        // heightMeasureSpec is not consulted here, so the height always follows the ratio, even
        // under an exact height.
        setMeasuredDimension(width, (int) ((long) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth()));
    }
}
