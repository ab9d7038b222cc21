/*
 * Binds each annotated view field of GaeUserInfoItemAdapter.ViewHolder to its child in an inflated
 * row, and clears those fields again. The constructor looks up all 25 views by id in the source
 * view, casts each one to its field's type and writes it straight into the holder. unbind nulls
 * the same 25 fields and the holder reference. It must run at most once per binding, because a
 * second call finds target null and throws.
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

public class GaeUserInfoItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder from construction until unbind. Null here means the bindings are already
   * cleared, and unbind relies on that to reject a repeat call.
   */
  private GaeUserInfoItemAdapter.ViewHolder target;

  /**
   * findRequiredViewAsType throws if an id is absent from source or its view has another class,
   * and the quoted field description goes into the message. So the row layout must contain every
   * id listed here, including the three given as plain numbers, or building the holder fails at
   * once.
   */
  @UiThread
  public GaeUserInfoItemAdapter$ViewHolder_ViewBinding(GaeUserInfoItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each line assigns a package-private field of ViewHolder directly. The field names and the
    // class arguments here must stay in step with the declarations there, or the assignment no
    // longer compiles.
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    target.tvHeadName = Utils.findRequiredViewAsType(source, R.id.tv_head_name, "field 'tvHeadName'", TextView.class);
    target.llDo = Utils.findRequiredViewAsType(source, R.id.ll_do, "field 'llDo'", LinearLayout.class);
    target.tvAddGz = Utils.findRequiredViewAsType(source, R.id.tv_add_gz, "field 'tvAddGz'", TextView.class);
    target.tvAddHy = Utils.findRequiredViewAsType(source, R.id.tv_add_hy, "field 'tvAddHy'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.llDt = Utils.findRequiredViewAsType(source, R.id.ll_dt, "field 'llDt'", LinearLayout.class);
    target.tvDt = Utils.findRequiredViewAsType(source, R.id.tv_dt, "field 'tvDt'", TextView.class);
    target.llSc = Utils.findRequiredViewAsType(source, R.id.ll_sc, "field 'llSc'", LinearLayout.class);
    target.tvSc = Utils.findRequiredViewAsType(source, R.id.tv_sc, "field 'tvSc'", TextView.class);
    target.llGz = Utils.findRequiredViewAsType(source, R.id.ll_gz, "field 'llGz'", LinearLayout.class);
    target.tvGz = Utils.findRequiredViewAsType(source, R.id.tv_gz, "field 'tvGz'", TextView.class);
    target.llFs = Utils.findRequiredViewAsType(source, R.id.ll_fs, "field 'llFs'", LinearLayout.class);
    target.tvFs = Utils.findRequiredViewAsType(source, R.id.tv_fs, "field 'tvFs'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    // ivType is looked up as a RelativeLayout, not an image view, matching its declared type in
    // ViewHolder. The layout element with this id must be a RelativeLayout, or the checked cast
    // throws.
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, 2131297712, "field 'tvComment'", TextView.class);
    target.tvVote = Utils.findRequiredViewAsType(source, 2131297716, "field 'tvVote'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, 2131297738, "field 'tvTime'", TextView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
  }

  /**
   * Reads target and nulls it before touching any field. A second unbind then hits the null check
   * and throws IllegalStateException instead of passing silently.
   */
  @Override
  @CallSuper
  public void unbind() {
    GaeUserInfoItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the holder with no references to the row's views once unbinding
    // is done.
    target.llHead = null;
    target.ivHead = null;
    target.tvHeadName = null;
    target.llDo = null;
    target.tvAddGz = null;
    target.tvAddHy = null;
    target.tvNumber = null;
    target.llDt = null;
    target.tvDt = null;
    target.llSc = null;
    target.tvSc = null;
    target.llGz = null;
    target.tvGz = null;
    target.llFs = null;
    target.tvFs = null;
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
