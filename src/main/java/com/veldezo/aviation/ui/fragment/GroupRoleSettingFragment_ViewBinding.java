/*
 * Binds the three views of GroupRoleSettingFragment from its inflated layout and later releases
 * them. The constructor looks up each view by id and fails if one is missing or of another type.
 * unbind nulls the fields so the fragment no longer holds the views.
 */
package com.veldezo.aviation.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseFragment_ViewBinding;
import com.veldezo.aviation.widget.MaskTextView;

public class GroupRoleSettingFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GroupRoleSettingFragment target;

  @UiThread
  public GroupRoleSettingFragment_ViewBinding(GroupRoleSettingFragment target, View source) {
    super(target, source);
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.tvaddgroupRole = Utils.findRequiredViewAsType(source, R.id.tv_add_group_role, "field 'tvaddgroupRole'", MaskTextView.class);
  }

  @Override
  public void unbind() {
    GroupRoleSettingFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressbar = null;
    target.tvaddgroupRole = null;

    super.unbind();
  }
}
