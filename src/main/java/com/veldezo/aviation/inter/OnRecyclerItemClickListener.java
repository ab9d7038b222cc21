/*
 * Turns raw touch events on a RecyclerView into per-item down, tap and long-press callbacks.
 * Events go to a GestureDetectorCompat, whose inner listener finds the child view under each
 * gesture's coordinates and calls the outer class's empty hooks; callers override those hooks in a
 * subclass. A touch that lands outside every child produces no callback.
 */
package com.veldezo.aviation.inter;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView mRecyclerView;
    private GestureDetectorCompat mGestureDetectorCompat;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // The inner listener reads mRecyclerView, so that field has to be assigned before the
        // detector is built.
        mGestureDetectorCompat = new GestureDetectorCompat(mRecyclerView.getContext(), new ItemTouchHelperGestureListener());
    }

    /**
     * No-op hooks. A tap calls both onItemClick overloads, the one without the event first, and a
     * long press calls both onLongClick overloads in the same order.
     */
    public void onItemClick(RecyclerView.ViewHolder viewHolder){}
    public void onLongClick(RecyclerView.ViewHolder viewHolder){}
    public void onDownClick(RecyclerView.ViewHolder viewHolder){}
    public void onItemClick(RecyclerView.ViewHolder viewHolder, MotionEvent e){}
    public void onLongClick(RecyclerView.ViewHolder viewHolder, MotionEvent e){}

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetectorCompat.onTouchEvent(e);
        // Returning false lets the RecyclerView keep scrolling and dispatching as usual; the
        // detector only observes the stream.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetectorCompat.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View view = mRecyclerView.findChildViewUnder(e.getX(), e.getY());

            if(view != null) {
                RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
                onItemClick(viewHolder);
                onItemClick(viewHolder, e);
            }
            // Returns true even when no child was hit, which reports the tap as handled.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // GestureDetector reports no tap after a long press, so a single touch never triggers
            // both onLongClick and onItemClick.
            View view = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if(view != null) {
                RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
                onLongClick(viewHolder);
                onLongClick(viewHolder, e);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Fires on every press before the detector knows whether it becomes a tap, long press
            // or scroll, so onDownClick always comes before onItemClick or onLongClick.
            View view = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if(view != null) {
                RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
                onDownClick(viewHolder);
            }
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }
    }
}
