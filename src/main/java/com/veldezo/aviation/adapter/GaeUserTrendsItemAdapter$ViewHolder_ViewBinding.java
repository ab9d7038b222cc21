/*
 * Fills the nine view fields of GaeUserTrendsItemAdapter.ViewHolder from an inflated row and
 * clears them on unbind. Each lookup throws if its id is missing or its view has another class, so
 * the row layout must supply all nine. unbind nulls the holder reference first, then each field,
 * and throws if it is called a second time.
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
import com.veldezo.aviation.widget.CustomGaeWebView;

public class GaeUserTrendsItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how a repeat unbind is detected.
   */
  private GaeUserTrendsItemAdapter.ViewHolder target;

  @UiThread
  public GaeUserTrendsItemAdapter$ViewHolder_ViewBinding(GaeUserTrendsItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The layout's webView element must be a CustomGaeWebView, or this checked cast fails when the
    // holder is created.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", CustomGaeWebView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
  }

  /**
   * Clearing target before the fields means the IllegalStateException fires on any second call.
   */
  @Override
  @CallSuper
  public void unbind() {
    GaeUserTrendsItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llItem = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.ivImg = null;
    target.ivType = null;
    target.tvContent = null;
    target.webView = null;
    target.llMore = null;
  }
}
