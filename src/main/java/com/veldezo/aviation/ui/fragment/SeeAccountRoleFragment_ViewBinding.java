/*
 * Binds SeeAccountRoleFragment's fields to views in an inflated layout and routes taps on the
 * add-role text to the fragment's onClick. The constructor looks up each required view by id and
 * fails when one is missing or has the wrong type. unbind clears every field and the listener so
 * the fragment no longer holds the views.
 */
package com.veldezo.aviation.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseFragment_ViewBinding;

public class SeeAccountRoleFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SeeAccountRoleFragment target;

  /**
   * Kept so that unbind can detach the click listener from the add-role view.
   */
  private View view2131297671;

  @UiThread
  public SeeAccountRoleFragment_ViewBinding(final SeeAccountRoleFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.img_current_avatar = Utils.findRequiredViewAsType(source, R.id.img_current_avatar, "field 'img_current_avatar'", ImageView.class);
    target.tv_current_name = Utils.findRequiredViewAsType(source, R.id.tv_current_name, "field 'tv_current_name'", TextView.class);
    target.layout_current = Utils.findRequiredView(source, R.id.layout_current, "field 'layout_current'");
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_add_user_role, "method 'onClick'");
    view2131297671 = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so repeated taps do
    // not start AddRoleActivity several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SeeAccountRoleFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.img_current_avatar = null;
    target.tv_current_name = null;
    target.layout_current = null;
    target.progressbar = null;

    view2131297671.setOnClickListener(null);
    view2131297671 = null;

    super.unbind();
  }
}
