/*
 * Wires a ShortcutOptionAdapter.ShortcutOptionHolder to its row views and detaches it again. The
 * constructor finds the label and the toggle inside the inflated row by id and stores them in the
 * holder's fields. unbind clears those fields and the target reference, so it can run only once
 * per binding.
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

public class ShortcutOptionAdapter$ShortcutOptionHolder_ViewBinding implements Unbinder {
  private ShortcutOptionAdapter.ShortcutOptionHolder target;

  @UiThread
  public ShortcutOptionAdapter$ShortcutOptionHolder_ViewBinding(
      ShortcutOptionAdapter.ShortcutOptionHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view is not of the
    // given class, so the row layout must contain both views with these types.
    target.tvOptionName = Utils.findRequiredViewAsType(source, R.id.tv_option_name, "field 'tvOptionName'", TextView.class);
    target.tbStatus = Utils.findRequiredViewAsType(source, R.id.tb_status, "field 'tbStatus'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortcutOptionAdapter.ShortcutOptionHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOptionName = null;
    target.tbStatus = null;
  }
}
