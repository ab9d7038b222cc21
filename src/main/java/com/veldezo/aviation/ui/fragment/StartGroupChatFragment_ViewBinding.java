/*
 * Binds the views of StartGroupChatFragment from a root view after the base class binds its own.
 * Three views and one clickable row are stored on the fragment, and a second row only gets a click
 * handler. Both click handlers call the fragment's onClick. unbind reverses this once: it clears
 * the stored views, detaches both listeners and then lets the base class unbind.
 */
package com.veldezo.aviation.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseFragment_ViewBinding;
import com.veldezo.aviation.widget.WaveSideBar;

@SuppressWarnings({"UnusedAssignment", "SameParameterValue"})
public class StartGroupChatFragment_ViewBinding extends BaseFragment_ViewBinding {
  private StartGroupChatFragment target;

  // Kept only so unbind can remove the click listener from the select-all row later.
  private View view2131297347;

  // Holds the group member row, which gets a click listener but is never stored on the fragment.
  private View view2131297376;

  @UiThread
  public StartGroupChatFragment_ViewBinding(final StartGroupChatFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rlyCallHistory = Utils.findRequiredViewAsType(source, R.id.rly_call_history, "field 'rlyCallHistory'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sidBar, "field 'mSideBar'", WaveSideBar.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    // One lookup serves both the rlAllSelect field and its click handler, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.rl_all_select, "field 'rlAllSelect' and method 'onClick'");
    target.rlAllSelect = Utils.castView(view, R.id.rl_all_select, "field 'rlAllSelect'", RelativeLayout.class);
    view2131297347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selectItemCheckbox = Utils.findRequiredViewAsType(source, R.id.select_item_checkbox, "field 'selectItemCheckbox'", CheckBox.class);
    // Only a listener is attached here; the fragment keeps no field for this row.
    view = Utils.findRequiredView(source, R.id.rl_group_member, "method 'onClick'");
    view2131297376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StartGroupChatFragment target = this.target;
    // A second call to unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlyCallHistory = null;
    target.mSideBar = null;
    target.progressbar = null;
    target.rlAllSelect = null;
    target.selectItemCheckbox = null;

    // Removing the listeners drops the anonymous handlers, which hold the fragment as target.
    view2131297347.setOnClickListener(null);
    view2131297347 = null;
    view2131297376.setOnClickListener(null);
    view2131297376 = null;

    super.unbind();
  }
}
