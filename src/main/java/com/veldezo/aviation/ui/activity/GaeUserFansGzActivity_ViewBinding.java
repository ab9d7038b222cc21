/*
 * Binds the follow activity's refresh layout and recycler view to a root view, and clears them on
 * unbind; no click listeners are installed.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;
import com.veldezo.aviation.widget.NestedScrollSwipeRefreshLayout;
import com.veldezo.aviation.widget.ScalableRecyclerView;

public class GaeUserFansGzActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GaeUserFansGzActivity target;

  @UiThread
  public GaeUserFansGzActivity_ViewBinding(GaeUserFansGzActivity target) {
    // Searches the activity window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GaeUserFansGzActivity_ViewBinding(GaeUserFansGzActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the requested class.
    target.layout_swipe_refresh = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'layout_swipe_refresh'", NestedScrollSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ScalableRecyclerView.class);
  }

  @Override
  public void unbind() {
    GaeUserFansGzActivity target = this.target;
    // Calling unbind a second time throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_swipe_refresh = null;
    target.recyclerView = null;

    super.unbind();
  }
}
