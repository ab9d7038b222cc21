/*
 * Draws one grey dashed line through the middle of the view: horizontal when the view is at least
 * as wide as it is tall, and vertical otherwise.
 */
package com.veldezo.aviation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A grey dashed line along the view's longer side.
 */
public class DashLineView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public DashLineView(Context context) {
        this(context, null);
    }

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#CCCCCC"));
        mPaint.setStrokeWidth(density);
        // Dashes are 4dp long with 3dp gaps on a 1dp stroke, all scaled by the screen density.
        mPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
        // The view is rendered through a software layer rather than by the hardware renderer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is rebuilt from the current size on every draw, so a resize needs no extra
        // handling. Example: a 300x2 view gets a line from (0,1) to (300,1).
        mPath.reset();
        // A square view gets the horizontal line.
        if (getWidth() >= getHeight()) {
            mPath.moveTo(0, getHeight() / 2f);
            mPath.lineTo(getWidth(), getHeight() / 2f);
        } else {
            mPath.moveTo(getWidth() / 2f, 0);
            mPath.lineTo(getWidth() / 2f, getHeight());
        }
        canvas.drawPath(mPath, mPaint);
    }
}
