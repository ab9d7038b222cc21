/*
 * Looks up the five views of a comment reply row by id from the source view and stores them in the
 * holder's fields, then clears those fields again on unbind. The constructor fills the fields and
 * keeps the holder. Because unbind nulls the kept reference before anything else, it can run only
 * once.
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

public class GaeDetailCommentChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GaeDetailCommentChildAdapter.ViewHolder target;

  @UiThread
  public GaeDetailCommentChildAdapter$ViewHolder_ViewBinding(
      GaeDetailCommentChildAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is not the requested
    // type. Note that webView is bound as a TextView.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    target.tvHeadName = Utils.findRequiredViewAsType(source, R.id.tv_head_name, "field 'tvHeadName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", TextView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GaeDetailCommentChildAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvHeadName = null;
    target.tvTime = null;
    target.webView = null;
    target.vLine = null;
  }
}
