/*
 * Binds SeeInformationActivity's right toolbar text view by id and nulls it on unbind; the
 * one-argument constructor searches the window's decor view.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class SeeInformationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SeeInformationActivity target;

  @UiThread
  public SeeInformationActivity_ViewBinding(SeeInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeeInformationActivity_ViewBinding(SeeInformationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws, naming the field, if tv_right is missing or is not a TextView.
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvToolbarRight'", TextView.class);
  }

  @Override
  public void unbind() {
    SeeInformationActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call; the field is nulled
    // before the base class unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarRight = null;

    super.unbind();
  }
}
