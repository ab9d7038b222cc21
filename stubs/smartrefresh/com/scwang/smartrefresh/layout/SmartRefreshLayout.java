/* Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): a pull-to-refresh container. It holds one content
 * child; dragging down while the content is at its top (or up while at its end, when load-more is on) moves the
 * content and, past a threshold, calls the refresh (load-more) listener until finishRefresh (finishLoadMore). */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private View footer;
    private final int touchSlop;
    private final int trigger;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /**
     * Unlike the real library, which accepts any RefreshFooter, this stub takes only a
     * ClassicsFooter and adds it as a plain bottom child that shows only while loading.
     */
    public RefreshLayout setRefreshFooter(ClassicsFooter newFooter) {
        if (footer != null) removeView(footer);
        footer = newFooter;
        footer.setVisibility(loading ? VISIBLE : GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        settle();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        if (footer != null) footer.setVisibility(GONE);
        settle();
        return this;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != footer) return getChildAt(i);
        }
        return null;
    }

    private void settle() {
        View content = content();
        if (content != null && !refreshing && !loading) content.animate().translationY(0).setDuration(200);
    }

    private boolean canPull(float dy) {
        View content = content();
        if (content == null || refreshing || loading) return false;
        if (dy > 0) return !content.canScrollVertically(-1);
        return enableLoadMore && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && canPull(dy)) dragging = true;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) return false;
        float offset = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(offset * 2) > touchSlop && canPull(offset)) dragging = true;
                if (dragging) content.setTranslationY(offset > 0 || enableLoadMore ? offset : 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP) release(content, offset);
                else settle();
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void release(View content, float offset) {
        if (offset >= trigger && refreshListener != null) {
            refreshing = true;
            // While refreshing, the content is held at half the trigger distance and no header is
            // drawn, whereas the real layout shows a refresh header in that gap.
            content.animate().translationY(trigger / 2f).setDuration(150);
            refreshListener.onRefresh(this);
        } else if (offset <= -trigger && enableLoadMore && loadMoreListener != null) {
            loading = true;
            content.animate().translationY(0).setDuration(150);
            if (footer != null) footer.setVisibility(VISIBLE);
            loadMoreListener.onLoadMore(this);
        } else {
            settle();
        }
    }
}
