/*
 * Binds AccountAndRoleFragment's view fields to views found under the source root and wires the
 * save view's clicks to onClick. The constructor fails on any missing or wrongly typed view, and
 * unbind reverses every binding.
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

public class AccountAndRoleFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AccountAndRoleFragment target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View view2131297917;

  @UiThread
  public AccountAndRoleFragment_ViewBinding(final AccountAndRoleFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from the layout or
    // the view is not of the given class.
    target.rlyUserSwitch = Utils.findRequiredViewAsType(source, R.id.rly_user_switch, "field 'rlyUserSwitch'", RecyclerView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.imgCurrentAvatar = Utils.findRequiredViewAsType(source, R.id.img_current_avatar, "field 'imgCurrentAvatar'", ImageView.class);
    target.tvCurrentName = Utils.findRequiredViewAsType(source, R.id.tv_current_name, "field 'tvCurrentName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save_switch, "method 'onClick'");
    view2131297917 = view;
    // The debouncing listener drops a repeat click made before the main thread runs again, so a
    // double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccountAndRoleFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlyUserSwitch = null;
    target.progressbar = null;
    target.imgCurrentAvatar = null;
    target.tvCurrentName = null;

    // The listener is removed so that the view no longer calls onClick on a fragment whose fields
    // have been nulled.
    view2131297917.setOnClickListener(null);
    view2131297917 = null;

    super.unbind();
  }
}
