/*
 * Wires a ShortcutOptionOnAdapter.ShortcutOptionHolder to its row views and detaches it again. The
 * constructor finds the label and the toggle in the row by id and stores them in the holder.
 * unbind clears both fields and the target, so a second call throws.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;

public class ShortcutOptionOnAdapter$ShortcutOptionHolder_ViewBinding implements Unbinder {
  private ShortcutOptionOnAdapter.ShortcutOptionHolder target;

  @UiThread
  public ShortcutOptionOnAdapter$ShortcutOptionHolder_ViewBinding(
      ShortcutOptionOnAdapter.ShortcutOptionHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another class than the
    // one requested.
    target.tvOptionName = Utils.findRequiredViewAsType(source, R.id.tv_option_name, "field 'tvOptionName'", TextView.class);
    target.tbStatus = Utils.findRequiredViewAsType(source, R.id.tb_status, "field 'tbStatus'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortcutOptionOnAdapter.ShortcutOptionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the null check above.
    this.target = null;

    target.tvOptionName = null;
    target.tbStatus = null;
  }
}
