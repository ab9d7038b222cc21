/*
 * Binds the avatar fragment's views from the inflated layout. It finds the avatar image, the
 * disband button and the progress bar by id, casts each into the fragment's fields, and sends
 * clicks on the first two to the fragment's single onClick. unbind undoes this: it detaches the
 * listeners, nulls each field it set and then lets the base binding clear its own fields.
 */
package com.veldezo.aviation.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseFragment_ViewBinding;
import com.veldezo.aviation.widget.MaskTextView;

public class GroupAvatarFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GroupAvatarFragment target;

  /**
   * Held apart from the fragment field so that unbind can still detach the listener after the
   * fragment's reference has been cleared.
   */
  private View imgGroupAvatarView;

  private View btnDisbandGroupView;

  @UiThread
  public GroupAvatarFragment_ViewBinding(final GroupAvatarFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_group_avatar, "field 'imgGroupAvatar' and method 'onClick'");
    target.imgGroupAvatar = Utils.castView(view, R.id.img_group_avatar, "field 'imgGroupAvatar'", RoundedImageView.class);
    imgGroupAvatarView = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread re-enables it, so a
    // quick double tap calls onClick once. onClick tells the two views apart by the View it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_disband_group, "field 'btnDisbandGroup' and method 'onClick'");
    target.btnDisbandGroup = Utils.castView(view, R.id.btn_disband_group, "field 'btnDisbandGroup'", MaskTextView.class);
    btnDisbandGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GroupAvatarFragment target = this.target;
    // target is cleared before anything else, so a second unbind fails fast with this exception
    // instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgGroupAvatar = null;
    target.btnDisbandGroup = null;
    target.progressbar = null;

    imgGroupAvatarView.setOnClickListener(null);
    imgGroupAvatarView = null;
    btnDisbandGroupView.setOnClickListener(null);
    btnDisbandGroupView = null;

    super.unbind();
  }
}
