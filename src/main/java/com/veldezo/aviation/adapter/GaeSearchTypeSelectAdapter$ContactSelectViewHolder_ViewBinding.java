/*
 * Binds the type option row's checkbox and name label onto the holder by id, and releases them on
 * unbind.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;

public class GaeSearchTypeSelectAdapter$ContactSelectViewHolder_ViewBinding implements Unbinder {
  private GaeSearchTypeSelectAdapter.ContactSelectViewHolder target;

  @UiThread
  public GaeSearchTypeSelectAdapter$ContactSelectViewHolder_ViewBinding(
      GaeSearchTypeSelectAdapter.ContactSelectViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is not the asked-for
    // type.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.contact_select_item_checkbox, "field 'checkbox'", CheckBox.class);
    target.tvOptionName = Utils.findRequiredViewAsType(source, R.id.tv_option_name, "field 'tvOptionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GaeSearchTypeSelectAdapter.ContactSelectViewHolder target = this.target;
    // The holder reference is nulled before the fields, so unbind succeeds once and a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.tvOptionName = null;
  }
}
