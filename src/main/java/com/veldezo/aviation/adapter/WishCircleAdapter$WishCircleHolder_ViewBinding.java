/*
 * Connects a WishCircleAdapter.WishCircleHolder to its layout by finding the comment image by id
 * in the source view, throwing if it is missing or is not a MaskImageView. unbind nulls that field
 * and throws if called a second time.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.widget.MaskImageView;

public class WishCircleAdapter$WishCircleHolder_ViewBinding implements Unbinder {
  private WishCircleAdapter.WishCircleHolder target;

  @UiThread
  public WishCircleAdapter$WishCircleHolder_ViewBinding(WishCircleAdapter.WishCircleHolder target,
      View source) {
    this.target = target;

    target.imgCommentMsg = Utils.findRequiredViewAsType(source, R.id.img_comment_msg, "field 'imgCommentMsg'", MaskImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WishCircleAdapter.WishCircleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCommentMsg = null;
  }
}
