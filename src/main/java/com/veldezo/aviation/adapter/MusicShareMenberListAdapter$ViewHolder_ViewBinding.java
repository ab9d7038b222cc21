/*
 * Connects the six views of one member row to the fields of MusicShareMenberListAdapter.ViewHolder
 * and later disconnects them. The constructor looks each view up by id inside the inflated row and
 * stores it on the holder. unbind nulls the same fields so the holder no longer keeps the views.
 * The constructor must run before the adapter touches any field, and unbind may run only once.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;

public class MusicShareMenberListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MusicShareMenberListAdapter.ViewHolder target;

  @UiThread
  public MusicShareMenberListAdapter$ViewHolder_ViewBinding(
      MusicShareMenberListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has a different type; the
    // quoted field name goes into that error.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // vLine is taken as a plain View, so no type check applies to it.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.realView = Utils.findRequiredViewAsType(source, R.id.real_view, "field 'realView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicShareMenberListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.ivState = null;
    target.tvName = null;
    target.tvStatus = null;
    target.vLine = null;
    target.realView = null;
  }
}
