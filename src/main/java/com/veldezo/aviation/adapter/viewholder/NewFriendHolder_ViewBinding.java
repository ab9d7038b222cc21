/*
 * Connects NewFriendHolder's view fields to the child views of a row. The constructor looks up
 * each id in the source view and stores the typed result in the matching field. unbind clears
 * those same fields and the stored target. unbind may run only once per binding, because a second
 * call finds the target null and throws IllegalStateException.
 */
package com.veldezo.aviation.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.widget.MaskImageView;
import com.veldezo.aviation.widget.MaskTextView;

public class NewFriendHolder_ViewBinding implements Unbinder {
  private NewFriendHolder target;

  @UiThread
  public NewFriendHolder_ViewBinding(NewFriendHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view is not of
    // the requested class, and its message quotes the field name given here.
    target.imgUserAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'imgUserAvatar'", RoundedImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvNotifyContent = Utils.findRequiredViewAsType(source, R.id.tv_notify_content, "field 'tvNotifyContent'", TextView.class);
    target.liOperationBtn = Utils.findRequiredViewAsType(source, R.id.liOperationBtn, "field 'liOperationBtn'", LinearLayout.class);
    target.tvNotifyStatus = Utils.findRequiredViewAsType(source, R.id.tv_notify_status, "field 'tvNotifyStatus'", TextView.class);
    target.cbSelectItem = Utils.findRequiredViewAsType(source, R.id.cb_select_item, "field 'cbSelectItem'", CheckBox.class);
    target.imgAgreeRequest = Utils.findRequiredViewAsType(source, R.id.img_agree_request, "field 'imgAgreeRequest'", MaskTextView.class);
    target.imgRefuseRequest = Utils.findRequiredViewAsType(source, R.id.img_reject_request, "field 'imgRefuseRequest'", MaskTextView.class);
    target.rlCheckBox = Utils.findRequiredViewAsType(source, R.id.rl_checkBox, "field 'rlCheckBox'", RelativeLayout.class);
    target.imgDeleteOption = Utils.findRequiredViewAsType(source, R.id.img_delete_option, "field 'imgDeleteOption'", MaskImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFriendHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the null check above catches any repeated
    // unbind.
    this.target = null;

    // Nulling every field drops the holder's references to the row's views once unbinding is done.
    target.imgUserAvatar = null;
    target.tvUserName = null;
    target.tvNotifyContent = null;
    target.liOperationBtn = null;
    target.tvNotifyStatus = null;
    target.cbSelectItem = null;
    target.imgAgreeRequest = null;
    target.imgRefuseRequest = null;
    target.rlCheckBox = null;
    target.imgDeleteOption = null;
  }
}
