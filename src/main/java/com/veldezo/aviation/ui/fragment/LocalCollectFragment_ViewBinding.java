/*
 * Binds four views of a LocalCollectFragment's layout into its fields and clears them again. The
 * constructor lets the base binding run first, then looks up each view by id in the source view,
 * failing if any view is absent or of the wrong type. Unbind reverses this and may run only once.
 */
package com.veldezo.aviation.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseFragment_ViewBinding;
import com.veldezo.aviation.widget.NestedScrollSwipeRefreshLayout;
import com.veldezo.aviation.widget.ScalableRecyclerView;

public class LocalCollectFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the bound fragment until unbind. Null afterwards marks the binding as cleared.
   */
  private LocalCollectFragment target;

  @UiThread
  public LocalCollectFragment_ViewBinding(LocalCollectFragment target, View source) {
    super(target, source);

    this.target = target;

    target.llGaeNoData = Utils.findRequiredViewAsType(source, R.id.ll_gae_no_data, "field 'llGaeNoData'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_gae_square, "field 'recyclerView'", ScalableRecyclerView.class);
    target.layout_swipe_refresh = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'layout_swipe_refresh'", NestedScrollSwipeRefreshLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    LocalCollectFragment target = this.target;
    // A second unbind finds target null and fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGaeNoData = null;
    target.recyclerView = null;
    target.layout_swipe_refresh = null;
    target.tvAdd = null;

    // Base bindings are released after this class's own fields, the reverse of the constructor's
    // order.
    super.unbind();
  }
}
