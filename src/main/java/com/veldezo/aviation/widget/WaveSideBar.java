/*
 * Splits the view's padded height into 27 equal slots, one per index letter. A touch maps its y
 * position to a slot. The listener is called only when the slot changes, and the chosen slot is
 * drawn on a filled circle until the finger lifts.
 */
package com.veldezo.aviation.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z (and #) index strip beside a contact list. Touching or sliding over it reports the
 * letter under the finger; that letter is drawn on a highlight while touched.
 */
public class WaveSideBar extends View {

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener mListener;
    /**
     * Index of the highlighted letter; -1 means none.
     */
    private int mChoose = -1;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        mHighlightPaint.setColor(Color.parseColor("#4A90E2"));
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int usable = getHeight() - getPaddingTop() - getPaddingBottom();
        if (usable <= 0) return;
        // Example: 540 px of usable height gives 20 px per letter, so letter 0 is centered at y =
        // 10 and # at y = 530.
        float itemHeight = usable / (float) LETTERS.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2f;
            if (i == mChoose) {
                canvas.drawCircle(x, centerY, Math.min(getWidth(), itemHeight) / 2f, mHighlightPaint);
                mTextPaint.setColor(Color.WHITE);
            } else {
                mTextPaint.setColor(Color.parseColor("#666666"));
            }
            // Shifts the baseline by the middle of ascent and descent, so each letter is
            // vertically centered on its slot.
            canvas.drawText(LETTERS[i], x, centerY - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int usable = getHeight() - getPaddingTop() - getPaddingBottom();
        // Returning false here means a view with no usable height gets no further events for the
        // gesture.
        if (usable <= 0) return false;
        int index = (int) ((event.getY() - getPaddingTop()) / usable * LETTERS.length);
        // Touches above or below the letters are clamped to A or #, so sliding off either end
        // keeps reporting the end letter.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Sliding within one letter's slot does not call the listener again.
                if (index != mChoose) {
                    mChoose = index;
                    if (mListener != null) mListener.onLetterChange(LETTERS[index]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling clears the highlight without calling the listener.
                mChoose = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
