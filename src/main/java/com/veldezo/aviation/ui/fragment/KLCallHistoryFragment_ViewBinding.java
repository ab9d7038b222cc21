/*
 * Binds the call-history fragment to its inflated layout. The constructor looks up five required
 * views into the fragment's fields, then wires four clickable views so each tap goes to the
 * fragment's single onClick. Those four views are also kept here so unbind can detach their
 * listeners. The base binding is set up first in the constructor and torn down last in unbind, and
 * unbind may run only once.
 */
package com.veldezo.aviation.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseFragment_ViewBinding;
import com.veldezo.aviation.widget.WaveSideBar;

public class KLCallHistoryFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held only until unbind; the null left afterwards marks the binding as cleared.
   */
  private KLCallHistoryFragment target;

  /**
   * Clickable views kept only so unbind can remove their listeners again.
   */
  private View view2131296395;

  private View view2131296852;

  private View view2131296855;

  private View view2131296834;

  @UiThread
  public KLCallHistoryFragment_ViewBinding(final KLCallHistoryFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, and the quoted
    // text names the field in the error message.
    target.rlyCallHistory = Utils.findRequiredViewAsType(source, R.id.rly_call_history, "field 'rlyCallHistory'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, 2131297524, "field 'mSideBar'", WaveSideBar.class);
    target.searchContact = Utils.findRequiredViewAsType(source, R.id.search_contact, "field 'searchContact'", SearchView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.liHead = Utils.findRequiredViewAsType(source, R.id.li_head, "field 'liHead'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_search_contact, "method 'onClick'");
    view2131296395 = view;
    // All four views forward to the same onClick, so the fragment has to tell them apart by the
    // view it is passed, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296852, "method 'onClick'");
    view2131296852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296855, "method 'onClick'");
    view2131296855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296834, "method 'onClick'");
    view2131296834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    KLCallHistoryFragment target = this.target;
    // A second unbind fails fast instead of dereferencing listener views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlyCallHistory = null;
    target.mSideBar = null;
    target.searchContact = null;
    target.progressbar = null;
    target.liHead = null;

    // Removing the listeners ends the views' references to the fragment, which the anonymous
    // classes hold.
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296852.setOnClickListener(null);
    view2131296852 = null;
    view2131296855.setOnClickListener(null);
    view2131296855 = null;
    view2131296834.setOnClickListener(null);
    view2131296834 = null;

    super.unbind();
  }
}
