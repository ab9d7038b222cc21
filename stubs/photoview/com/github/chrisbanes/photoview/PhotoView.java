/* Stand-in for PhotoView (com.github.chrisbanes.photoview): an ImageView showing the whole photo (fit centre) that
 * reports single taps on the photo to its OnPhotoTapListener. */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private final GestureDetector gestures;
    private OnPhotoTapListener listener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The photo always stays fit centre, because this stub has none of PhotoView's pinch zoom,
        // double-tap zoom or panning.
        setScaleType(ScaleType.FIT_CENTER);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Drawable d = getDrawable();
                if (listener == null || d == null) return false;
                RectF shown = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                getImageMatrix().mapRect(shown);
                shown.offset(getPaddingLeft(), getPaddingTop());
                if (!shown.contains(e.getX(), e.getY()) || shown.isEmpty()) return false;
                listener.onPhotoTap(PhotoView.this, (e.getX() - shown.left) / shown.width(),
                        (e.getY() - shown.top) / shown.height());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
