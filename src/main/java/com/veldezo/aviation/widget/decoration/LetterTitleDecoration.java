/*
 * Reserves and paints a band above every row that begins a new index letter. getItemOffsets pushes
 * such a row down by the band height, and onDraw then paints the band and its letter into that gap
 * for each attached child. Both decide through startsSection, which compares a row's letter with
 * the one before it using the subclass's size and letterAt.
 */
package com.veldezo.aviation.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a letter header above the first row of each index letter of a sorted list. Subclasses say
 * which letter a row has; the list is read live, so it may be re-sorted in place.
 */
public abstract class LetterTitleDecoration extends RecyclerView.ItemDecoration {

    private final Paint mBackground = new Paint();
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    /**
     * The offset and the drawn band both use this height, so the band fills the gap exactly; at
     * density 3 it is 84 px.
     */
    private final int mTitleHeight;
    private final int mPaddingLeft;

    LetterTitleDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mTitleHeight = (int) (28 * density);
        mPaddingLeft = (int) (15 * density);
        mBackground.setColor(Color.parseColor("#F2F2F2"));
        mText.setColor(Color.parseColor("#666666"));
        // Uses scaledDensity so the letter follows the user's font scale, while the band itself
        // stays in dp.
        mText.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Number of rows in the list. */
    abstract int size();

    /** The index letter of the row at position. */
    abstract String letterAt(int position);

    /**
     * False for NO_POSITION (-1), for a position past the end and for a null letter, so such rows
     * get no band; row 0 starts a section whenever its letter is non-null.
     */
    private boolean startsSection(int position) {
        if (position < 0 || position >= size()) {
            return false;
        }
        String letter = letterAt(position);
        if (letter == null) {
            return false;
        }
        return position == 0 || !letter.equals(letterAt(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, startsSection(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!startsSection(position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The band's bottom is the child's top minus its top margin, which places the band in
            // the gap made by getItemOffsets.
            int bottom = child.getTop() - params.topMargin;
            int top = bottom - mTitleHeight;
            c.drawRect(left, top, right, bottom, mBackground);
            String letter = letterAt(position);
            mText.getTextBounds(letter, 0, letter.length(), mBounds);
            // Centres the text vertically: with an 84 px band and 30 px text bounds, the baseline
            // sits (84 - 30) / 2 = 27 px above the band's bottom.
            c.drawText(letter, left + mPaddingLeft, bottom - (mTitleHeight - mBounds.height()) / 2f, mText);
        }
    }
}
