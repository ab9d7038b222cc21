/*
 * A fixed-size drawing board. Each touch sequence builds one Path: down starts it, moves add
 * smoothed curves, and up or cancel ends it, paints it onto an offscreen white bitmap and records
 * it with its colour. onDraw shows that bitmap plus the stroke still in progress. saveToSDCard
 * compresses the same bitmap to a PNG file and hands the file's path to the listener.
 */
package com.veldezo.aviation.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import com.veldezo.aviation.R;
import com.veldezo.aviation.inter.OnActionListener;
import com.veldezo.aviation.utils.Toasts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A finger-drawing board of a fixed size. Each stroke is kept (getSavePath), in the colour picked
 * from the ten scrawl colours; saveToSDCard writes the drawing as a PNG and reports its path to the
 * listener as action SAVE.
 */
@SuppressLint("ViewConstructor")
public class CustomScrawlView extends View {

    /**
     * Action name passed to the listener, together with the saved file's absolute path.
     */
    public static final String SAVE = "CustomScrawlView.SAVE";

    /**
     * Colour resource ids; selectPaintColor indexes this array, and the first entry is the
     * starting colour.
     */
    private static final int[] COLORS = {R.color.scrawl_color_1, R.color.scrawl_color_2, R.color.scrawl_color_3,
            R.color.scrawl_color_4, R.color.scrawl_color_5, R.color.scrawl_color_6, R.color.scrawl_color_7,
            R.color.scrawl_color_8, R.color.scrawl_color_9, R.color.scrawl_color_10};

    /** One drawn stroke and the colour it was drawn in. */
    public static class DrawPath {
        final Path path;
        final int color;

        DrawPath(Path path, int color) {
            this.path = path;
            this.color = color;
        }
    }

    private final OnActionListener mOnActionListener;
    /**
     * Holds every finished stroke. It is what onDraw shows and what gets saved, so strokes are
     * never redrawn from mSavePath.
     */
    private final Bitmap mBitmap;
    private final Canvas mCanvas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Finished strokes in drawing order; getSavePath returns this same list.
     */
    private final List<DrawPath> mSavePath = new ArrayList<>();
    /**
     * The stroke being drawn. It is null between strokes, so moves without a preceding down do
     * nothing.
     */
    private Path mPath;
    private int mColor;
    private float mLastX;
    private float mLastY;

    public CustomScrawlView(Context context, int width, int height, OnActionListener onActionListener) {
        super(context);
        mOnActionListener = onActionListener;
        // createBitmap refuses a zero or negative size, so each side is at least 1px. The bitmap
        // never changes size after this, whatever the layout does.
        mBitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        // White ground, so the saved PNG has no transparent background.
        mCanvas.drawColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(5 * getResources().getDisplayMetrics().density);
        mColor = ContextCompat.getColor(context, COLORS[0]);
        setLayoutParams(new android.view.ViewGroup.LayoutParams(width, height));
    }

    /** Picks the colour at position in the colour list for the following strokes. */
    public void selectPaintColor(int position) {
        // Out-of-range positions are ignored and the colour stays as it was.
        if (position >= 0 && position < COLORS.length) {
            mColor = ContextCompat.getColor(getContext(), COLORS[position]);
        }
    }

    /** The strokes drawn so far. */
    public List<DrawPath> getSavePath() {
        return mSavePath;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(mBitmap, 0, 0, null);
        if (mPath != null) {
            // The paint is shared with finished strokes, so the current colour is set before each
            // draw; a colour change in mid-stroke shows on the stroke in progress.
            mPaint.setColor(mColor);
            canvas.drawPath(mPath, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPath = new Path();
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPath != null) {
                    // The last touch point is the control point and the midpoint to the new point
                    // is the end, which smooths the line between samples. Example: moving from
                    // (0,0) to (10,20) ends the curve at (5,10).
                    mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                    mLastX = x;
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPath != null) {
                    mPath.lineTo(x, y);
                    mPaint.setColor(mColor);
                    // The stroke is drawn onto the bitmap once, in the colour chosen when the
                    // finger lifts.
                    mCanvas.drawPath(mPath, mPaint);
                    mSavePath.add(new DrawPath(mPath, mColor));
                    mPath = null;
                }
                break;
            default:
                // Other actions, such as a second finger, are not handled and cause no redraw.
                return false;
        }
        invalidate();
        return true;
    }

    /** Writes the drawing as a PNG in the app's cache and reports the file's path as SAVE. */
    public void saveToSDCard() {
        // Uses the external cache when one is available, and the internal cache otherwise.
        File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        File file = new File(dir, "scrawl_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a write failure a toast is shown and the listener is not called.
            Toasts.show("保存失败");
            return;
        }
        if (mOnActionListener != null) {
            mOnActionListener.onAction(SAVE, file.getAbsolutePath());
        }
    }
}
