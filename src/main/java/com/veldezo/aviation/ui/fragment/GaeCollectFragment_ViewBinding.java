/*
 * Finds the four views that GaeCollectFragment declares with @BindView in the given root view and
 * assigns them to its fields, after BaseFragment_ViewBinding has bound the base class; unbind
 * undoes this in reverse.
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

public class GaeCollectFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GaeCollectFragment target;

  @UiThread
  public GaeCollectFragment_ViewBinding(GaeCollectFragment target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has a
    // different type.
    target.llGaeNoData = Utils.findRequiredViewAsType(source, R.id.ll_gae_no_data, "field 'llGaeNoData'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ScalableRecyclerView.class);
    target.layout_swipe_refresh = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'layout_swipe_refresh'", NestedScrollSwipeRefreshLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    GaeCollectFragment target = this.target;
    // target is cleared before the fields, so a second unbind call fails this check and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGaeNoData = null;
    target.recyclerView = null;
    target.layout_swipe_refresh = null;
    target.tvDelete = null;

    super.unbind();
  }
}
