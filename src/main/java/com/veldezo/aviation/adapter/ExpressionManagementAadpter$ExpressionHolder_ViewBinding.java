/*
 * Connects an ExpressionHolder's image view and delete icon to its fields by resource id, and
 * releases them again. The constructor fails if either view is missing or has a different type.
 * unbind nulls both fields and clears the stored holder.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;

public class ExpressionManagementAadpter$ExpressionHolder_ViewBinding implements Unbinder {
  private ExpressionManagementAadpter.ExpressionHolder target;

  @UiThread
  public ExpressionManagementAadpter$ExpressionHolder_ViewBinding(
      ExpressionManagementAadpter.ExpressionHolder target, View source) {
    this.target = target;

    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
    target.imgDeletePhoto = Utils.findRequiredViewAsType(source, R.id.img_deletePhoto, "field 'imgDeletePhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressionManagementAadpter.ExpressionHolder target = this.target;
    // Because the target is nulled just below, calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPic = null;
    target.imgDeletePhoto = null;
  }
}
