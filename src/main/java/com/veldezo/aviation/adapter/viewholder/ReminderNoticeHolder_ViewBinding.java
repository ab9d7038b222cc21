/*
 * Binds and releases ReminderNoticeHolder's five view fields. The constructor looks up each id in
 * the row view and assigns the typed result. unbind nulls those fields and drops the target, so a
 * second unbind finds no target and throws IllegalStateException.
 */
package com.veldezo.aviation.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.widget.MaskImageView;

public class ReminderNoticeHolder_ViewBinding implements Unbinder {
  private ReminderNoticeHolder target;

  @UiThread
  public ReminderNoticeHolder_ViewBinding(ReminderNoticeHolder target, View source) {
    this.target = target;

    // A missing id, or a view of a different class, makes the lookup throw with the quoted field
    // name in its message.
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.tvExpiredate = Utils.findRequiredViewAsType(source, R.id.tv_expire_date, "field 'tvExpiredate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imgDeleteOption = Utils.findRequiredViewAsType(source, R.id.img_delete_option, "field 'imgDeleteOption'", MaskImageView.class);
    target.realCont = Utils.findRequiredViewAsType(source, R.id.real_cont, "field 'realCont'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReminderNoticeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails the null check above.
    this.target = null;

    target.tvNoticeTitle = null;
    target.tvExpiredate = null;
    target.tvTime = null;
    target.imgDeleteOption = null;
    target.realCont = null;
  }
}
