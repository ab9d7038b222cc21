/*
 * Binds the search history row's text view and delete icon onto the holder's fields by id, and
 * nulls them again on unbind.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;

public class GaeSearchHisAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GaeSearchHisAdapter.ViewHolder target;

  @UiThread
  public GaeSearchHisAdapter$ViewHolder_ViewBinding(GaeSearchHisAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GaeSearchHisAdapter.ViewHolder target = this.target;
    // The kept holder is cleared first, so unbind works once and a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.ivDel = null;
  }
}
