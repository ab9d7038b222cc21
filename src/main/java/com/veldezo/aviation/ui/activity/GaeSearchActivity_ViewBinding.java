/*
 * Binds GaeSearchActivity's annotated view fields to views in its layout and sends clicks on the
 * cancel, type and delete views to target.onClick. Those three views are kept in fields so unbind
 * can detach their listeners. The one-argument constructor searches from the window's decor view,
 * and unbind clears fields and listeners and may run only once.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class GaeSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GaeSearchActivity target;

  /**
   * References to the three clickable views, held only so unbind can remove their listeners.
   */
  private View view7f0905a5;

  private View view7f0906a2;

  private View view7f0901c5;

  @UiThread
  public GaeSearchActivity_ViewBinding(GaeSearchActivity target) {
    // Uses the activity window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GaeSearchActivity_ViewBinding(final GaeSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, using the description text in the
    // message; DebouncingOnClickListener ignores a click that follows another too closely.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onClick'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    view7f0905a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    view7f0906a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are looked up and cast in a single call.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    target.llHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
    target.hisRecyclerView = Utils.findRequiredViewAsType(source, R.id.his_recyclerView, "field 'hisRecyclerView'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    view7f0901c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GaeSearchActivity target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancle = null;
    target.tvType = null;
    target.edtSearch = null;
    target.labels = null;
    target.llHot = null;
    target.hisRecyclerView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.ivDelete = null;

    // Clearing the listeners drops their references to the activity after unbinding.
    view7f0905a5.setOnClickListener(null);
    view7f0905a5 = null;
    view7f0906a2.setOnClickListener(null);
    view7f0906a2 = null;
    view7f0901c5.setOnClickListener(null);
    view7f0901c5 = null;

    // The base binding's fields are cleared last, after this class's own.
    super.unbind();
  }
}
