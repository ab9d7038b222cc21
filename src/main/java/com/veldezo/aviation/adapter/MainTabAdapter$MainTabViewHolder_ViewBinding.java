/*
 * Binds the icon and title views of a tab cell to MainTabViewHolder's imgTop and tv_title,
 * requiring both IDs to exist with the right view types. unbind nulls both fields and throws if
 * the bindings were already cleared.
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

public class MainTabAdapter$MainTabViewHolder_ViewBinding implements Unbinder {
  private MainTabAdapter.MainTabViewHolder target;

  @UiThread
  public MainTabAdapter$MainTabViewHolder_ViewBinding(MainTabAdapter.MainTabViewHolder target,
      View source) {
    this.target = target;

    target.imgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'imgTop'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabAdapter.MainTabViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTop = null;
    target.tv_title = null;
  }
}
