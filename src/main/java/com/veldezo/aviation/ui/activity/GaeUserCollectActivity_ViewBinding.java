/*
 * Binds the collect activity's views and click handlers to a root view, and releases them again on
 * unbind. The constructor looks up the refresh layout, recycler view and delete button by id, and
 * fails if any is missing or of the wrong type. Clicks on the delete button and on the
 * toolbar-right area go to the activity's onClick through debouncing listeners. unbind reverses
 * all of this and may be called only once.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;
import com.veldezo.aviation.widget.NestedScrollSwipeRefreshLayout;
import com.veldezo.aviation.widget.ScalableRecyclerView;

public class GaeUserCollectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GaeUserCollectActivity target;

  private View tvDeleteView;
  private View editView;

  @UiThread
  public GaeUserCollectActivity_ViewBinding(GaeUserCollectActivity target) {
    // With no root given, the activity window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GaeUserCollectActivity_ViewBinding(final GaeUserCollectActivity target, View source) {
    super(target, source);

    this.target = target;

    target.layout_swipe_refresh = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'layout_swipe_refresh'", NestedScrollSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ScalableRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    // The delete view is kept so that unbind can detach its listener after the field has been
    // nulled.
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
     // The toolbar-right area is bound only for its click, with no field on the activity.
     editView  = Utils.findRequiredView(source, R.id.ll_toolbar_right, "method 'onClick'");
    editView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GaeUserCollectActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_swipe_refresh = null;
    target.recyclerView = null;
    target.tvDelete = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // click callbacks.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    editView.setOnClickListener(null);
    editView = null;

    super.unbind();
  }
}
