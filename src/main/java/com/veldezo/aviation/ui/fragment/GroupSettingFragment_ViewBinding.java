/*
 * Binds the name field, save button and progress bar of GroupSettingFragment and routes save
 * clicks to its onClick. The save button's view is kept in btnSaveGroupNameView so unbind can
 * remove its listener. unbind clears every field and throws if it is called twice.
 */
package com.veldezo.aviation.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseFragment_ViewBinding;
import com.veldezo.aviation.widget.MaskTextView;

public class GroupSettingFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GroupSettingFragment target;

  private View btnSaveGroupNameView;

  @UiThread
  public GroupSettingFragment_ViewBinding(final GroupSettingFragment target, View source) {
    super(target, source);
    this.target = target;

    target.edInputGroupName = Utils.findRequiredViewAsType(source, R.id.ed_input_group_name, "field 'edInputGroupName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_save_group_name, "field 'btnSaveGroupName' and method 'onClick'");
    target.btnSaveGroupName = Utils.castView(view, R.id.btn_save_group_name, "field 'btnSaveGroupName'", MaskTextView.class);
    btnSaveGroupNameView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // runs, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GroupSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edInputGroupName = null;
    target.btnSaveGroupName = null;
    target.progressbar = null;

    // Removing the listener drops its reference to the fragment, which the button would otherwise
    // keep alive.
    btnSaveGroupNameView.setOnClickListener(null);
    btnSaveGroupNameView = null;

    super.unbind();
  }
}
