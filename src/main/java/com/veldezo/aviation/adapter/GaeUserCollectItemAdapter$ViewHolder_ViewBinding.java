/*
 * Binds the views of one collect-list row holder by looking up each id in the inflated row view
 * and casting it to the holder field's type, then releases them on unbind. The constructor fills
 * every field of the target holder, and unbind first drops its own reference to the target and
 * then nulls each field, so each binding can be released only once.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;

public class GaeUserCollectItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private GaeUserCollectItemAdapter.ViewHolder target;

  @UiThread
  public GaeUserCollectItemAdapter$ViewHolder_ViewBinding(GaeUserCollectItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup fail, and the quoted field name is
    // used in that error message.
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    // The lookup casts to RelativeLayout because that is the declared type of ivType in the
    // holder, so both must change together.
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GaeUserCollectItemAdapter.ViewHolder target = this.target;
    // A second unbind call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llItem = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.ivImg = null;
    target.ivType = null;
    target.tvContent = null;
    target.ivCheck = null;
    target.ivMore = null;
    target.llMore = null;
  }
}
