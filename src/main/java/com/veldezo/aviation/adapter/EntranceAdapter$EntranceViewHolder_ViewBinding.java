/*
 * Connects an EntranceViewHolder's four item views to its fields by resource id, and releases them
 * again. The constructor looks up each view in the item view and stores it in the holder. A lookup
 * fails when the id is missing or the view has a different type. unbind nulls the same four fields
 * so the holder no longer refers to them.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;

public class EntranceAdapter$EntranceViewHolder_ViewBinding implements Unbinder {
  private EntranceAdapter.EntranceViewHolder target;

  @UiThread
  public EntranceAdapter$EntranceViewHolder_ViewBinding(EntranceAdapter.EntranceViewHolder target,
      View source) {
    this.target = target;

    target.chatAvatar = Utils.findRequiredViewAsType(source, R.id.chat_avatar, "field 'chatAvatar'", RoundedImageView.class);
    target.imgClear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'imgClear'", ImageView.class);
    target.tvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tvUnreadCount'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntranceAdapter.EntranceViewHolder target = this.target;
    // A binding can be cleared only once, because the target is set to null just below; a second
    // unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatAvatar = null;
    target.imgClear = null;
    target.tvUnreadCount = null;
    target.tvNickName = null;
  }
}
