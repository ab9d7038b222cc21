/*
 * Binds the single avatar image of a group-member cell to GroupMeberHolder.chatAvatar.
 * Construction fails if the cell has no such view or the view is of another type. unbind clears
 * the field again, and calling unbind a second time throws.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;

public class MainGroupMemberAdapter$GroupMeberHolder_ViewBinding implements Unbinder {
  private MainGroupMemberAdapter.GroupMeberHolder target;

  @UiThread
  public MainGroupMemberAdapter$GroupMeberHolder_ViewBinding(MainGroupMemberAdapter.GroupMeberHolder target,
      View source) {
    this.target = target;

    target.chatAvatar = Utils.findRequiredViewAsType(source, R.id.chat_avatar, "field 'chatAvatar'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainGroupMemberAdapter.GroupMeberHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatAvatar = null;
  }
}
