/*
 * Connects a TransferGroupAdapter.ViewHolder to its row layout. The constructor looks up the
 * avatar, tag and nickname views in the source view by id and stores them in the holder. unbind
 * clears them again, so the holder stops referencing the views.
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

public class TransferGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TransferGroupAdapter.ViewHolder target;

  @UiThread
  public TransferGroupAdapter$ViewHolder_ViewBinding(TransferGroupAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the given
    // class, and the quoted field name appears in that message.
    target.memberAvatar = Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'memberAvatar'", RoundedImageView.class);
    target.tvMemberTag = Utils.findRequiredViewAsType(source, R.id.tv_member_tag, "field 'tvMemberTag'", TextView.class);
    target.tvMemberNickname = Utils.findRequiredViewAsType(source, R.id.tv_member_nickname, "field 'tvMemberNickname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferGroupAdapter.ViewHolder target = this.target;
    // Clearing happens only once: a second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberAvatar = null;
    target.tvMemberTag = null;
    target.tvMemberNickname = null;
  }
}
