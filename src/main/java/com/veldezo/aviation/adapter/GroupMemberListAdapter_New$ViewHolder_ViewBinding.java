/*
 * Binds the four views of a mention-picker row to the fields of
 * GroupMemberListAdapter_New.ViewHolder, and releases them again. The constructor finds each view
 * by id in the source view and casts it to the field's type. A missing or mistyped view fails with
 * an error naming the quoted field. unbind sets all four fields back to null.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;

public class GroupMemberListAdapter_New$ViewHolder_ViewBinding implements Unbinder {
  private GroupMemberListAdapter_New.ViewHolder target;

  @UiThread
  public GroupMemberListAdapter_New$ViewHolder_ViewBinding(
      GroupMemberListAdapter_New.ViewHolder target, View source) {
    this.target = target;

    target.memberAvatar = Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'memberAvatar'", RoundedImageView.class);
    target.tvMemberTag = Utils.findRequiredViewAsType(source, R.id.tv_member_tag, "field 'tvMemberTag'", TextView.class);
    target.tvMemberNickname = Utils.findRequiredViewAsType(source, R.id.tv_member_nickname, "field 'tvMemberNickname'", TextView.class);
    target.tvInformationStatus = Utils.findRequiredViewAsType(source, R.id.tv_information_status, "field 'tvInformationStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberListAdapter_New.ViewHolder target = this.target;
    // A repeated unbind throws, because the first call already set target to null, so each
    // instance unbinds only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberAvatar = null;
    target.tvMemberTag = null;
    target.tvMemberNickname = null;
    target.tvInformationStatus = null;
  }
}
