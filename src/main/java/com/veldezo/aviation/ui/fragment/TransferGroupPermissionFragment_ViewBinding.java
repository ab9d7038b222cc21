/*
 * Binds TransferGroupPermissionFragment's search box, progress bar, side bar and member list from
 * a root view after the base class binds its own. No click handlers are wired here. unbind clears
 * those four fields once and then lets the base class unbind; a repeat call throws.
 */
package com.veldezo.aviation.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseFragment_ViewBinding;
import com.veldezo.aviation.widget.WaveSideBar;

@SuppressWarnings({"UnusedAssignment", "SameParameterValue"})
public class TransferGroupPermissionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TransferGroupPermissionFragment target;

  @UiThread
  public TransferGroupPermissionFragment_ViewBinding(TransferGroupPermissionFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails with an exception naming the field if the layout lacks that id or
    // the view has another type.
    target.searchContact = Utils.findRequiredViewAsType(source, R.id.search_contact, "field 'searchContact'", SearchView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'mSideBar'", WaveSideBar.class);
    target.rlyGroupMember = Utils.findRequiredViewAsType(source, R.id.rly_group_member, "field 'rlyGroupMember'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TransferGroupPermissionFragment target = this.target;
    // Guards against a second unbind after the target reference has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchContact = null;
    target.progressbar = null;
    target.mSideBar = null;
    target.rlyGroupMember = null;

    super.unbind();
  }
}
