/*
 * Finds the four views that GaeChildFragment declares with @BindView in the given root view and
 * assigns them to its fields, after BaseFragment_ViewBinding has bound the base class; unbind
 * undoes this in reverse.
 */
package com.veldezo.aviation.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseFragment_ViewBinding;
import com.veldezo.aviation.widget.NestedScrollSwipeRefreshLayout;
import com.veldezo.aviation.widget.ScalableRecyclerView;

public class GaeChildFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GaeChildFragment target;

  @UiThread
  public GaeChildFragment_ViewBinding(GaeChildFragment target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has a
    // different type.
    target.tbChild = Utils.findRequiredViewAsType(source, R.id.tb_child, "field 'tbChild'", RecyclerView.class);
    target.layout_swipe_refresh = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'layout_swipe_refresh'", NestedScrollSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ScalableRecyclerView.class);
    target.llGaeNoData = Utils.findRequiredViewAsType(source, R.id.ll_gae_no_data, "field 'llGaeNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GaeChildFragment target = this.target;
    // target is cleared before the fields, so a second unbind call fails this check and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbChild = null;
    target.layout_swipe_refresh = null;
    target.recyclerView = null;
    target.llGaeNoData = null;

    super.unbind();
  }
}
