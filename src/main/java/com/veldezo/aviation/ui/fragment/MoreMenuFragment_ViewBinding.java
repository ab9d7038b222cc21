/*
 * Binds the save label, three image views for the fixed sections and five toggle buttons of a
 * MoreMenuFragment into its fields, then clears them on unbind. Each lookup is by id within the
 * source view and fails at once if the view is missing or not of the stated type, so the layout
 * must contain all nine ids. Base bindings are set before these fields and released after them,
 * and unbind may run only once.
 */
package com.veldezo.aviation.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseFragment_ViewBinding;

public class MoreMenuFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind. It is nulled so that a repeated unbind can be
   * detected.
   */
  private MoreMenuFragment target;

  @UiThread
  public MoreMenuFragment_ViewBinding(MoreMenuFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.switchMore = Utils.findRequiredViewAsType(source, R.id.switch_more, "field 'switchMore'", ImageView.class);
    target.switchMe = Utils.findRequiredViewAsType(source, R.id.switch_me, "field 'switchMe'", ImageView.class);
    target.switchMsg = Utils.findRequiredViewAsType(source, R.id.switch_msg, "field 'switchMsg'", ImageView.class);
    target.switchGae = Utils.findRequiredViewAsType(source, R.id.switch_gae, "field 'switchGae'", ToggleButton.class);
    target.switchSos = Utils.findRequiredViewAsType(source, R.id.switch_sos, "field 'switchSos'", ToggleButton.class);
    target.switchWish = Utils.findRequiredViewAsType(source, R.id.switch_wish, "field 'switchWish'", ToggleButton.class);
    target.switchFrend = Utils.findRequiredViewAsType(source, R.id.switch_frend, "field 'switchFrend'", ToggleButton.class);
    target.switchMusic = Utils.findRequiredViewAsType(source, R.id.switch_music, "field 'switchMusic'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    MoreMenuFragment target = this.target;
    // A repeated unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSave = null;
    target.switchMore = null;
    target.switchMe = null;
    target.switchMsg = null;
    target.switchGae = null;
    target.switchSos = null;
    target.switchWish = null;
    target.switchFrend = null;
    target.switchMusic = null;

    // Base bindings are released after this class's own fields.
    super.unbind();
  }
}
