/*
 * Attaches each view field of a GaeDetailCommentAdapter.ViewHolder to its view in an inflated
 * comment row, and later clears those fields. The constructor finds every field once in the given
 * source view. unbind sets them back to null and drops the holder reference, so a second call
 * throws.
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
import com.veldezo.aviation.widget.ChildRecyclerView;

public class GaeDetailCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private GaeDetailCommentAdapter.ViewHolder target;

  /**
   * Each typed lookup throws if the id is missing or if the view has another class. webView is
   * looked up as a TextView, and vLine through findRequiredView as a plain View with no type
   * check.
   */
  @UiThread
  public GaeDetailCommentAdapter$ViewHolder_ViewBinding(GaeDetailCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    target.tvVote = Utils.findRequiredViewAsType(source, R.id.tv_vote, "field 'tvVote'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvHeadName = Utils.findRequiredViewAsType(source, R.id.tv_head_name, "field 'tvHeadName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ChildRecyclerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is cleared before the fields, so a repeated call ends at the exception.
    GaeDetailCommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvVote = null;
    target.tvComment = null;
    target.tvHeadName = null;
    target.tvTime = null;
    target.webView = null;
    target.recyclerView = null;
    target.tvMore = null;
    target.vLine = null;
  }
}
