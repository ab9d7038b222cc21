/*
 * Attaches a SortAdapter.SortViewHolder to the views of one contact row and releases them. The
 * constructor looks up nine views of the row by id and stores each in the matching holder field.
 * unbind sets all nine fields and its own target to null, and a second call throws.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.widget.MaskImageView;
import com.veldezo.aviation.widget.SwipeItemLayout;

public class SortAdapter$SortViewHolder_ViewBinding implements Unbinder {
  private SortAdapter.SortViewHolder target;

  @UiThread
  public SortAdapter$SortViewHolder_ViewBinding(SortAdapter.SortViewHolder target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if the id is missing from the row or the view found is
    // not of the requested class, so the layout must declare all of these views.
    target.tvContactsName = Utils.findRequiredViewAsType(source, R.id.tv_contacts_name, "field 'tvContactsName'", TextView.class);
    target.imgCallFriend = Utils.findRequiredViewAsType(source, R.id.img_call_friend, "field 'imgCallFriend'", MaskImageView.class);
    target.seeContactDetails = Utils.findRequiredViewAsType(source, R.id.see_contact_details, "field 'seeContactDetails'", MaskImageView.class);
    // img_delete_option and main are typed as plain View, so findRequiredView needs no cast and
    // accepts any view class the layout uses.
    target.img_delete_option = Utils.findRequiredView(source, R.id.img_delete_option, "field 'img_delete_option'");
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.contact_avatar = Utils.findRequiredViewAsType(source, R.id.contact_avatar, "field 'contact_avatar'", ImageView.class);
    target.rl_swipe_Item = Utils.findRequiredViewAsType(source, R.id.rl_swipe_Item, "field 'rl_swipe_Item'", SwipeItemLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.tv_expire_time = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tv_expire_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortAdapter.SortViewHolder target = this.target;
    // Throws on a repeated unbind rather than ignoring it, since target was nulled by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the holder from referencing the row views once unbound.
    target.tvContactsName = null;
    target.imgCallFriend = null;
    target.seeContactDetails = null;
    target.img_delete_option = null;
    target.main = null;
    target.contact_avatar = null;
    target.rl_swipe_Item = null;
    target.checkBox = null;
    target.tv_expire_time = null;
  }
}
