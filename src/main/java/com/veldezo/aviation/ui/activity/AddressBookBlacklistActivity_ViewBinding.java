/*
 * Looks up AddressBookBlacklistActivity's list, progress bar and refresh layout by id into its
 * fields. ButterKnife throws if any of them is missing or has the wrong type. unbind nulls the
 * fields and can succeed only once.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;
import com.veldezo.aviation.widget.NestedScrollSwipeRefreshLayout;

public class AddressBookBlacklistActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddressBookBlacklistActivity target;

  @UiThread
  public AddressBookBlacklistActivity_ViewBinding(AddressBookBlacklistActivity target) {
    // With no root given, the search covers the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressBookBlacklistActivity_ViewBinding(AddressBookBlacklistActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rlyBlacklist = Utils.findRequiredViewAsType(source, R.id.rly_blacklist, "field 'rlyBlacklist'", RecyclerView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.layout_swipe_refresh = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'layout_swipe_refresh'", NestedScrollSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AddressBookBlacklistActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlyBlacklist = null;
    target.progressbar = null;
    target.layout_swipe_refresh = null;

    super.unbind();
  }
}
