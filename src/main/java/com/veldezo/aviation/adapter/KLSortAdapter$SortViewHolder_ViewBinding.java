/*
 * Assigns the name label, selection checkbox, rounded avatar and checkbox container of a
 * KLSortAdapter.SortViewHolder from its row layout, and unbind sets them back to null. Each
 * instance serves one holder and can be unbound once; a second unbind throws
 * IllegalStateException.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;

public class KLSortAdapter$SortViewHolder_ViewBinding implements Unbinder {
  private KLSortAdapter.SortViewHolder target;

  @UiThread
  public KLSortAdapter$SortViewHolder_ViewBinding(KLSortAdapter.SortViewHolder target, View source) {
    this.target = target;

    target.tvContactsName = Utils.findRequiredViewAsType(source, R.id.tv_contacts_name, "field 'tvContactsName'", TextView.class);
    target.contactSelectItemCheckbox = Utils.findRequiredViewAsType(source, R.id.contact_select_item_checkbox, "field 'contactSelectItemCheckbox'", CheckBox.class);
    target.contactAvatar = Utils.findRequiredViewAsType(source, R.id.contact_avatar, "field 'contactAvatar'", RoundedImageView.class);
    // rl_check_box is the container whose click toggles selection in KLSortAdapter. It is cast to
    // RelativeLayout, so the layout must declare it as one.
    target.rlCheckBox = Utils.findRequiredViewAsType(source, R.id.rl_check_box, "field 'rlCheckBox'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KLSortAdapter.SortViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContactsName = null;
    target.contactSelectItemCheckbox = null;
    target.contactAvatar = null;
    target.rlCheckBox = null;
  }
}
