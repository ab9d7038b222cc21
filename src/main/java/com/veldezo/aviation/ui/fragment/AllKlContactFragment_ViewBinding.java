/*
 * Binds AllKlContactFragment's list, side bar, search box and progress bar to views found under
 * the source root. The constructor fails on any missing or wrongly typed view; unbind nulls the
 * same four fields and clears target.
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

public class AllKlContactFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AllKlContactFragment target;

  @UiThread
  public AllKlContactFragment_ViewBinding(AllKlContactFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException when the id is absent from the layout or the view
    // has another type.
    target.rlyCallHistory = Utils.findRequiredViewAsType(source, R.id.rly_call_history, "field 'rlyCallHistory'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.mSideBar, "field 'mSideBar'", WaveSideBar.class);
    target.searchContact = Utils.findRequiredViewAsType(source, R.id.search_contact, "field 'searchContact'", SearchView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AllKlContactFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlyCallHistory = null;
    target.mSideBar = null;
    target.searchContact = null;
    target.progressbar = null;

    super.unbind();
  }
}
