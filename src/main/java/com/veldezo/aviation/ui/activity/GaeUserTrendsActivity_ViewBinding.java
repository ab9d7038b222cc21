/*
 * Connects GaeUserTrendsActivity's swipe-refresh layout and recycler view from its layout; unlike
 * the profile screen's binding it wires no click listener. unbind sets both fields to null and
 * throws if it is called again.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;
import com.veldezo.aviation.widget.NestedScrollSwipeRefreshLayout;
import com.veldezo.aviation.widget.ScalableRecyclerView;

public class GaeUserTrendsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GaeUserTrendsActivity target;

  @UiThread
  public GaeUserTrendsActivity_ViewBinding(GaeUserTrendsActivity target) {
    // The window's decor view is the root searched for both views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GaeUserTrendsActivity_ViewBinding(GaeUserTrendsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws an error naming the field when the view is missing or has another type, so a layout
    // without these ids fails at bind time.
    target.layout_swipe_refresh = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'layout_swipe_refresh'", NestedScrollSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", ScalableRecyclerView.class);
  }

  @Override
  public void unbind() {
    GaeUserTrendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_swipe_refresh = null;
    target.recyclerView = null;

    super.unbind();
  }
}
