/*
 * Connects GaeUserInfoActivity's swipe-refresh layout and recycler view from the layout, and sends
 * taps on the img_right view to its onClick through a debouncing listener. unbind undoes each of
 * these steps and may run only once.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;
import com.veldezo.aviation.widget.NestedScrollSwipeRefreshLayout;
import com.veldezo.aviation.widget.ScalableRecyclerView;

public class GaeUserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GaeUserInfoActivity target;

  /**
   * Kept so that unbind can detach the click listener from that same view.
   */
  private View view7f0901a3;

  @UiThread
  public GaeUserInfoActivity_ViewBinding(GaeUserInfoActivity target) {
    // Uses the window's decor view as the root to search for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GaeUserInfoActivity_ViewBinding(final GaeUserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Utils.findRequiredViewAsType fails with an error naming the field if the view is missing or
    // has another type.
    target.layout_swipe_refresh = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'layout_swipe_refresh'", NestedScrollSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", ScalableRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_right, "method 'onClick'");
    view7f0901a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GaeUserInfoActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_swipe_refresh = null;
    target.recyclerView = null;

    view7f0901a3.setOnClickListener(null);
    view7f0901a3 = null;

    super.unbind();
  }
}
