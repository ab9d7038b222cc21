/*
 * Connects NearbyActivity's progress bar, swipe-refresh layout and group list fields to the views
 * under a root view, and clears them on unbind. Each lookup throws if its id is missing or the
 * view has another type. The one-argument constructor uses the window's decor view as the root.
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

public class NearbyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NearbyActivity target;

  @UiThread
  public NearbyActivity_ViewBinding(NearbyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyActivity_ViewBinding(NearbyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.layoutSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'layoutSwipeRefresh'", NestedScrollSwipeRefreshLayout.class);
    target.rlyNarby = Utils.findRequiredViewAsType(source, R.id.rly_narby, "field 'rlyNarby'", ScalableRecyclerView.class);
  }

  @Override
  public void unbind() {
    NearbyActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressbar = null;
    target.layoutSwipeRefresh = null;
    target.rlyNarby = null;

    super.unbind();
  }
}
