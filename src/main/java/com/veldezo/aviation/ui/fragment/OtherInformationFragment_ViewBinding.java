/*
 * Connects the fragment's fields and click handler to the inflated layout. The constructor looks
 * up each view by id, casts it to the field's type and assigns it on the target. The four
 * clickable views get debouncing listeners that forward to target.Onclick, and this class keeps
 * them as well. unbind reverses this by nulling the target's fields and detaching the listeners,
 * then clearing the base binding.
 */
package com.veldezo.aviation.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseFragment_ViewBinding;
import com.veldezo.aviation.widget.MaskTextView;

public class OtherInformationFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private OtherInformationFragment target;

  /**
   * Clickable views are held only so unbind can remove their listeners.
   */
  private View view7f090489;

  private View view7f090471;

  private View view7f090087;

  private View view7f090091;

  @UiThread
  public OtherInformationFragment_ViewBinding(final OtherInformationFragment target, View source) {
    // The base binding handles whatever the base fragment binds before this class binds its own
    // views.
    super(target, source);

    this.target = target;

    View view;
    target.tvJoinTime = Utils.findRequiredViewAsType(source, R.id.tv_join_time, "field 'tvJoinTime'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    // findRequiredView throws when the id is absent from the layout, so every view bound here must
    // exist in it.
    view = Utils.findRequiredView(source, R.id.rl_modify_nickname, "field 'rlModifyNickname' and method 'Onclick'");
    target.rlModifyNickname = Utils.castView(view, R.id.rl_modify_nickname, "field 'rlModifyNickname'", RelativeLayout.class);
    view7f090471 = view;
    // The debouncing listener drops rapid repeat clicks before they reach Onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove_group, "field 'btnRemoveGroup' and method 'Onclick'");
    target.btnRemoveGroup = Utils.castView(view, R.id.btn_remove_group, "field 'btnRemoveGroup'", MaskTextView.class);
    view7f090087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_msg, "field 'btnSendMsg' and method 'Onclick'");
    target.btnSendMsg = Utils.castView(view, R.id.btn_send_msg, "field 'btnSendMsg'", MaskTextView.class);
    view7f090091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.imgArrowRight = Utils.findRequiredViewAsType(source, R.id.img_arrow_right, "field 'imgArrowRight'", ImageView.class);
    target.tvGroupNickname = Utils.findRequiredViewAsType(source, R.id.tv_group_nickname, "field 'tvGroupNickname'", TextView.class);
    // rl_reminder_setting has no field, so it is looked up only for its click listener.
    view = Utils.findRequiredView(source, R.id.rl_reminder_setting, "method 'Onclick'");
    view7f090489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OtherInformationFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJoinTime = null;
    target.progressbar = null;
    target.rlModifyNickname = null;
    target.btnRemoveGroup = null;
    target.btnSendMsg = null;
    target.imgArrowRight = null;
    target.tvGroupNickname = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // forwarding listeners.
    view7f090471.setOnClickListener(null);
    view7f090471 = null;
    view7f090087.setOnClickListener(null);
    view7f090087 = null;
    view7f090091.setOnClickListener(null);
    view7f090091 = null;
    view7f090489.setOnClickListener(null);
    view7f090489 = null;

    super.unbind();
  }
}
