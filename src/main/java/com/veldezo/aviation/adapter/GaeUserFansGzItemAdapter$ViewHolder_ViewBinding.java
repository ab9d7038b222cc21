/*
 * Binds the views of one follow-list row holder by finding each id in the row view and casting it
 * to the holder field's type, then nulls them all on unbind. unbind clears its own target
 * reference before the fields, so a repeated call fails.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;

public class GaeUserFansGzItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GaeUserFansGzItemAdapter.ViewHolder target;

  @UiThread
  public GaeUserFansGzItemAdapter$ViewHolder_ViewBinding(GaeUserFansGzItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GaeUserFansGzItemAdapter.ViewHolder target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llItem = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvCheck = null;
    target.llMore = null;
  }
}
