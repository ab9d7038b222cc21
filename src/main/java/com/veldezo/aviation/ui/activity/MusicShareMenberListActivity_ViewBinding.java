/*
 * ButterKnife view binding for MusicShareMenberListActivity: the constructor finds the edit bar,
 * member list, empty state and refresh layout, and gives the select-all, confirm and right title
 * views debouncing listeners that all call target.onClick. unbind, allowed once, clears the fields
 * and then the listeners through the kept view2131... fields.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

/**
 * Binds MusicShareMenberListActivity's member list and its select-all/confirm bar, and routes
 * their clicks to onClick.
 */
public class MusicShareMenberListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MusicShareMenberListActivity target;

  /**
   * These three fields exist only so unbind can detach the listeners it attached; tv_right has no
   * activity field and is reachable only here.
   */
  private View view2131298293;

  private View view2131298294;

  private View view2131298290;

  @UiThread
  public MusicShareMenberListActivity_ViewBinding(MusicShareMenberListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicShareMenberListActivity_ViewBinding(final MusicShareMenberListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // These four views are bound as fields only; findRequiredViewAsType throws if an id is missing
    // or the view is of another type.
    target.realEdit = Utils.findRequiredViewAsType(source, R.id.real_edit, "field 'realEdit'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_chose_all, "field 'tvChoseAll' and method 'onClick'");
    target.tvChoseAll = Utils.castView(view, R.id.tv_chose_all, "field 'tvChoseAll'", TextView.class);
    view2131298293 = view;
    // Repeat taps in quick succession reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    view2131298294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    view2131298290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MusicShareMenberListActivity target = this.target;
    // Calling unbind a second time throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realEdit = null;
    target.recyclerView = null;
    target.llNoData = null;
    target.refreshLayout = null;
    target.tvChoseAll = null;
    target.tvOk = null;

    // Listeners are removed because each one holds the activity, which would otherwise stay
    // reachable from the views.
    view2131298293.setOnClickListener(null);
    view2131298293 = null;
    view2131298294.setOnClickListener(null);
    view2131298294 = null;
    view2131298290.setOnClickListener(null);
    view2131298290 = null;

    // The base class unbinds its own views after this one.
    super.unbind();
  }
}
