/*
 * Binds the member-list fragment's search field, progress bar, side bar, recycler and toolbar by
 * id, type-checking each one. unbind nulls the same fields and then lets the base binding clear
 * its own.
 */
package com.veldezo.aviation.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseFragment_ViewBinding;
import com.veldezo.aviation.widget.WaveSideBar;

public class GroupMemberListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GroupMemberListFragment target;

  @UiThread
  public GroupMemberListFragment_ViewBinding(GroupMemberListFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws at bind time if its id is missing or the view has another type, so
    // toStart can use these fields without null checks.
    target.searchContact = Utils.findRequiredViewAsType(source, R.id.search_contact, "field 'searchContact'", SearchView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBar'", WaveSideBar.class);
    target.rlyGroupMember = Utils.findRequiredViewAsType(source, R.id.rly_group_member, "field 'rlyGroupMember'", RecyclerView.class);
    target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GroupMemberListFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchContact = null;
    target.progressbar = null;
    target.mSideBar = null;
    target.rlyGroupMember = null;
    target.rl_toolbar = null;

    super.unbind();
  }
}
