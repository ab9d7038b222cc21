/*
 * Binds ChatGroupActivity's three required views, the group grid, the progress bar and the swipe
 * refresh layout, into its fields after the base binding has run. unbind nulls those fields and
 * then releases the base binding; it may run only once.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;
import com.veldezo.aviation.widget.NestedScrollSwipeRefreshLayout;
import com.veldezo.aviation.widget.ScalableRecyclerView;

public class ChatGroupActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChatGroupActivity target;

    @UiThread
    public ChatGroupActivity_ViewBinding(ChatGroupActivity target) {
        // Uses the decor view as the root, so ids are searched across the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatGroupActivity_ViewBinding(ChatGroupActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, so layout
        // mismatches surface as soon as the activity is bound.
        target.rlyGroupList = Utils.findRequiredViewAsType(source, R.id.rly_group_list, "field 'rlyGroupList'", ScalableRecyclerView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        target.layoutSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'layoutSwipeRefresh'", NestedScrollSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ChatGroupActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlyGroupList = null;
        target.progressbar = null;
        target.layoutSwipeRefresh = null;

        super.unbind();
    }
}
