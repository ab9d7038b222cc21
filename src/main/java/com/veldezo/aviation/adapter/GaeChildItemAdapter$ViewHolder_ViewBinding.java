/*
 * Attaches each view field of a GaeChildItemAdapter.ViewHolder to its view inside an inflated row,
 * and later clears those fields. The constructor finds every field once, by id and by type, in the
 * given source view. unbind sets the fields back to null and drops this object's reference to the
 * holder, so it can be called only once per binding.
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
import com.veldezo.aviation.widget.InfiniteShufflingViewPager;

public class GaeChildItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private GaeChildItemAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is missing from source or if the view is not of the requested
   * class, and the quoted text names the field in that error. ivType is looked up as a
   * RelativeLayout, so iv_type in the layout must be one.
   */
  @UiThread
  public GaeChildItemAdapter$ViewHolder_ViewBinding(GaeChildItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", InfiniteShufflingViewPager.class);
    target.llPointContainer = Utils.findRequiredViewAsType(source, R.id.ll_point_container, "field 'llPointContainer'", LinearLayout.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvVote = Utils.findRequiredViewAsType(source, R.id.tv_vote, "field 'tvVote'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local and the field is cleared before any view field is touched,
    // so a repeated call stops at the exception and does not touch the holder a second time.
    GaeChildItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the holder no longer references any view of the row.
    target.llHead = null;
    target.vp = null;
    target.llPointContainer = null;
    target.llItem = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.ivImg = null;
    target.ivType = null;
    target.tvContent = null;
    target.tvComment = null;
    target.tvVote = null;
    target.tvTime = null;
    target.llMore = null;
  }
}
