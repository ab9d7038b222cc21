/*
 * Looks up the four row views of a GroupRoleAdapter.ViewHolder in its inflated item layout and
 * stores them in the holder's fields, and unbind sets those fields back to null. The constructor
 * fills the fields, and unbind may then run once per instance.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;

public class GroupRoleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupRoleAdapter.ViewHolder target;

  @UiThread
  public GroupRoleAdapter$ViewHolder_ViewBinding(GroupRoleAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type, so any layout change must keep these ids and view types.
    target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tvRoleName'", TextView.class);
    target.cbRadioRole = Utils.findRequiredViewAsType(source, R.id.cb_radio_role, "field 'cbRadioRole'", CheckBox.class);
    target.rlRadioRole = Utils.findRequiredViewAsType(source, R.id.rl_radio_role, "field 'rlRadioRole'", RelativeLayout.class);
    target.imgFinger = Utils.findRequiredViewAsType(source, R.id.img_finger, "field 'imgFinger'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupRoleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first marks this binding as spent, which is how a second unbind call
    // is detected.
    this.target = null;

    target.tvRoleName = null;
    target.cbRadioRole = null;
    target.rlRadioRole = null;
    target.imgFinger = null;
  }
}
