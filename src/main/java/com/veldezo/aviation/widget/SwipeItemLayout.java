/*
 * The row's horizontal scroll offset, getScrollX, is the only record of how far it is open. Zero
 * means closed and menuWidth() means fully open. onInterceptTouchEvent takes over a mostly
 * sideways drag from the children. onTouchEvent moves the offset with the finger, clamped to the
 * menu, and on release a Scroller runs for 200 ms, with computeScroll applying each frame until
 * the row is fully open or closed. OnSwipeItemTouchListener, added to the RecyclerView, closes
 * rows other than the one being touched.
 */
package com.veldezo.aviation.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row that slides left to reveal its menu. The first child is the row's content and fills
 * the width; the other children are the menu buttons, laid out to its right. A drag past half the
 * menu's width opens it, less closes it.
 */
public class SwipeItemLayout extends ViewGroup {

    private final Scroller mScroller;
    private final int mTouchSlop;
    /**
     * While set, touches pass straight through to the children and to the normal View handling.
     */
    private boolean mOff;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    /**
     * Shared by both touch methods. It is set when a drag starts in either method and cleared on
     * release, so a drag caught during intercept carries on in onTouchEvent.
     */
    private boolean mDragging;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** true turns swiping off (and closes the row). */
    public void isOff(boolean off) {
        mOff = off;
        if (off) {
            close(false);
        }
    }

    boolean isOpen() {
        return getScrollX() > 0;
    }

    void close(boolean animate) {
        if (animate) {
            smoothTo(0);
        } else {
            // Any running animation is stopped first, otherwise the next computeScroll would move
            // the row back to where that animation was heading.
            mScroller.abortAnimation();
            scrollTo(0, 0);
        }
    }

    private int menuWidth() {
        int width = 0;
        // Child 0 is the content, so only the later, visible children count as menu.
        for (int i = 1; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
            return;
        }
        View content = getChildAt(0);
        // The content is measured first because its size sets the row's width and height.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            LayoutParams lp = menu.getLayoutParams();
            // A menu with a positive width in its layout params gets exactly that width. Any other
            // menu may take up to the row's width, and every menu gets the row's exact height.
            int menuWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            menu.measure(menuWidthSpec, menuHeightSpec);
        }
        // The content is measured again at the row's exact size, so it fills the row even when it
        // is smaller.
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Children sit side by side from x = 0, so the menus start at the content's right
            // edge, off screen. Example: a 1080 px row with two 200 px menus puts them at
            // 1080–1480, and they are revealed by scrolling up to 400.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mOff) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // A new touch stops a running snap, so the row stays where the finger caught it.
                if (!mScroller.isFinished()) mScroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                if (dx > mTouchSlop && dx > dy) {
                    mDragging = true;
                    mLastX = ev.getX();
                    // Stops the list from taking the drag as a vertical scroll once this row owns
                    // it.
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the open row's content closes it instead of clicking it.
                if (isOpen() && ev.getX() < getWidth() - getScrollX()) {
                    close(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mOff) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                // Down is claimed so this view receives the following moves when no child has
                // taken the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Here only horizontal distance is checked: the gesture already reached this view
                // and no vertical test is applied.
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // Moving the finger left increases the offset. Example: scrollX 100, last x
                    // 500 and new x 460 give 140, which is then clamped between 0 and menuWidth().
                    int target = (int) (getScrollX() + (mLastX - ev.getX()));
                    scrollTo(Math.max(0, Math.min(menuWidth(), target)), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // The row snaps to the nearer end. With a 400 px menu, a release at 250 opens
                    // it fully and a release at 150 closes it.
                    smoothTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && isOpen()) {
                    close(true);
                }
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void smoothTo(int x) {
        // The Scroller only computes positions. The invalidate leads to computeScroll, which
        // applies them.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the next position and asks for another frame until the Scroller is
        // finished.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * Added to a list of SwipeItemLayout rows: a touch anywhere in the list closes a row that is
     * open, unless the touch lands on that row.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        public OnSwipeItemTouchListener(Context context) {
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Only a down is checked, so a row is closed at the start of a new touch and not part
            // way through a gesture.
            if (e.getActionMasked() != MotionEvent.ACTION_DOWN) return false;
            View touched = rv.findChildViewUnder(e.getX(), e.getY());
            boolean closedOne = false;
            for (int i = 0; i < rv.getChildCount(); i++) {
                SwipeItemLayout item = findSwipeItem(rv.getChildAt(i));
                // touched is the list's direct child, so the comparison is with the row container,
                // not the SwipeItemLayout found inside it.
                if (item != null && item.isOpen() && rv.getChildAt(i) != touched) {
                    item.close(true);
                    closedOne = true;
                }
            }
            // The touch that closes another row does nothing else.
            return closedOne;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        private SwipeItemLayout findSwipeItem(View view) {
            // Depth-first search through the view tree; the first SwipeItemLayout found is used.
            if (view instanceof SwipeItemLayout) return (SwipeItemLayout) view;
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                    if (found != null) return found;
                }
            }
            return null;
        }
    }
}
