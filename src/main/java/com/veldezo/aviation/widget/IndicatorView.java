/*
 * Draws one dot per page, centered in the view, and colors the current page's dot differently. The
 * size is computed from the count, the dot radius and the gap. Nothing is drawn when there are
 * zero or one pages.
 */
package com.veldezo.aviation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots with the current page's dot highlighted; hidden for a single page.
 */
public class IndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius and the gap between dots, 3 dp and 8 dp, converted to pixels once in the
     * constructor.
     */
    private final float mRadius;
    private final float mSpacing;
    private int mCount;
    private int mCurrent;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpacing = 8 * density;
    }

    public void setIndicatorCount(int count) {
        // Negative counts become 0, and the current index is pulled back into range. Example:
        // current 4 with a new count of 3 becomes 2; with a count of 0 it becomes 0.
        mCount = Math.max(count, 0);
        if (mCurrent >= mCount) {
            mCurrent = Math.max(mCount - 1, 0);
        }
        // The measured width depends on the count, so a new layout pass is needed as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void setCurrentIndicator(int current) {
        mCurrent = current;
        invalidate();
    }

    public int getCurrentIndicator() {
        return mCurrent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2: radius 6 and gap 16, so 3 dots need 3·12 + 2·16 = 68 px plus
        // padding.
        int width = (int) (mCount * 2 * mRadius + Math.max(mCount - 1, 0) * mSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount <= 1) {
            return;
        }
        float total = mCount * 2 * mRadius + (mCount - 1) * mSpacing;
        // Left edge of the centered row plus one radius gives the first dot's center.
        float x = (getWidth() - total) / 2f + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mCurrent ? Color.parseColor("#4A90E2") : Color.parseColor("#D8D8D8"));
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mSpacing;
        }
    }
}
