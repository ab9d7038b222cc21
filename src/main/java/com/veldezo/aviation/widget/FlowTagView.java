/*
 * Lays out views from a BaseAdapter in rows that wrap, rebuilding every child whenever the adapter
 * reports a change. setAdapter and the data-set observer both call refill, which discards all
 * children and asks the adapter for fresh views. onMeasure walks the children to decide where the
 * lines break and how big the view is. onLayout repeats the same walk to place each child. The
 * same spacing separates tags within a line and separates one line from the next.
 */
package com.veldezo.aviation.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Lays its adapter's tag views out left to right, wrapping onto new lines.
 */
public class FlowTagView extends ViewGroup {

    /**
     * Gap of 8 dp in pixels, used both between tags on a line and between lines, so measuring and
     * layout must both use this value.
     */
    private final int mSpacing;
    private BaseAdapter mAdapter;
    /**
     * Adapter changes and invalidation are handled the same way: the whole tag set is rebuilt.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refill();
        }

        @Override
        public void onInvalidated() {
            refill();
        }
    };

    public FlowTagView(Context context) {
        this(context, null);
    }

    public FlowTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Unregisters from the old adapter first, so a replaced adapter can no longer trigger
        // refills.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        refill();
    }

    private void refill() {
        // Passes null as convertView, so the adapter always builds new views and old children are
        // never reused.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            addView(mAdapter.getView(i, null, this));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Wraps only when the width is bounded and the line already holds a tag, so a tag
            // wider than maxWidth sits alone on its own line. Example: maxWidth 300, spacing 16,
            // tags 120 wide give 120, then 256; a third tag would make 392, so it starts a new
            // line.
            if (bounded && lineWidth > 0 && lineWidth + mSpacing + w > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                height += lineHeight + mSpacing;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? mSpacing : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // The last line is never closed inside the loop, so its width and height are added here.
        usedWidth = Math.max(usedWidth, lineWidth);
        height += lineHeight;
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already includes the spacing after the previous tag, so this test matches the
            // lineWidth + spacing + w test in onMeasure.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
