/*
 * Connects a WindowCurtainsAdapter.WindowViewHolder to its shortcut row layout. The constructor
 * finds the icon image and the entry-name text by id in the source view and assigns them to the
 * holder, and unbind nulls both fields.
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

public class WindowCurtainsAdapter$WindowViewHolder_ViewBinding implements Unbinder {
  private WindowCurtainsAdapter.WindowViewHolder target;

  @UiThread
  public WindowCurtainsAdapter$WindowViewHolder_ViewBinding(
      WindowCurtainsAdapter.WindowViewHolder target, View source) {
    this.target = target;

    target.imgQuickIcon = Utils.findRequiredViewAsType(source, R.id.img_quick_icon, "field 'imgQuickIcon'", ImageView.class);
    target.tvEntranceName = Utils.findRequiredViewAsType(source, R.id.tv_entrance_name, "field 'tvEntranceName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WindowCurtainsAdapter.WindowViewHolder target = this.target;
    // Unbinding is allowed once: target is cleared before the fields, so a repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgQuickIcon = null;
    target.tvEntranceName = null;
  }
}
