/*
 * Finds the name label, tag label, rounded avatar and checkbox of a
 * KLContactSortAdapter.SortViewHolder in its row layout and stores them in the holder; unbind
 * nulls them again. A second unbind throws, because the first call drops the holder reference.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;

public class KLContactSortAdapter$SortViewHolder_ViewBinding implements Unbinder {
  private KLContactSortAdapter.SortViewHolder target;

  @UiThread
  public KLContactSortAdapter$SortViewHolder_ViewBinding(KLContactSortAdapter.SortViewHolder target,
      View source) {
    this.target = target;

    target.tvContactsName = Utils.findRequiredViewAsType(source, R.id.tv_contacts_name, "field 'tvContactsName'", TextView.class);
    // The field name tv_contact_tag is quoted exactly as declared, so it appears in the error
    // raised when the view is absent or of the wrong type.
    target.tv_contact_tag = Utils.findRequiredViewAsType(source, R.id.tv_contact_tag, "field 'tv_contact_tag'", TextView.class);
    target.chatUserAvatar = Utils.findRequiredViewAsType(source, R.id.chat_user_avatar, "field 'chatUserAvatar'", RoundedImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KLContactSortAdapter.SortViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContactsName = null;
    target.tv_contact_tag = null;
    target.chatUserAvatar = null;
    target.checkBox = null;
  }
}
