/*
 * Connects the four views of one song row to the fields of MusicShareSongListAdapter.ViewHolder
 * and clears them again. The constructor looks each view up by id in the row. unbind nulls the
 * same fields so the holder stops referring to them, and it can be called only once.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;

public class MusicShareSongListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MusicShareSongListAdapter.ViewHolder target;

  @UiThread
  public MusicShareSongListAdapter$ViewHolder_ViewBinding(
      MusicShareSongListAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws at once, naming the field in the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicShareSongListAdapter.ViewHolder target = this.target;
    // Target is cleared before the fields, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSize = null;
    target.tvTime = null;
    target.vLine = null;
  }
}
