/*
 * Binds the four views of a group evaluation row to the fields of
 * GroupEvaluationAdapter.ViewHolder, and clears them again. The constructor looks up each view by
 * id in the row's source view and casts it to the field's type. If an id is missing or has the
 * wrong type, the lookup fails with an error naming the quoted field. unbind then sets the same
 * four fields to null.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;

public class GroupEvaluationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupEvaluationAdapter.ViewHolder target;

  @UiThread
  public GroupEvaluationAdapter$ViewHolder_ViewBinding(GroupEvaluationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.groupMemberAvatar = Utils.findRequiredViewAsType(source, R.id.group_member_avatar, "field 'groupMemberAvatar'", RoundedImageView.class);
    target.tvGroupMemberName = Utils.findRequiredViewAsType(source, R.id.tv_group_member_name, "field 'tvGroupMemberName'", TextView.class);
    target.rlSelect = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rlSelect'", RelativeLayout.class);
    target.selectItemCheckbox = Utils.findRequiredViewAsType(source, R.id.select_inner_org_checkbox, "field 'selectItemCheckbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupEvaluationAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding instance can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupMemberAvatar = null;
    target.tvGroupMemberName = null;
    target.rlSelect = null;
    target.selectItemCheckbox = null;
  }
}
