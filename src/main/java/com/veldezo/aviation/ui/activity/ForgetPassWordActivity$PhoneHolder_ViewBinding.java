/*
 * Binds the phone-reset page's mobile, new-password and code fields, the get-code label and the
 * submit button into a PhoneHolder, and nulls them all on unbind. Every view is required: a
 * missing id or a view of the wrong type throws while the holder is being built. The get-code
 * control is typed as a TextView so the activity can rewrite its text during the countdown.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;

public class ForgetPassWordActivity$PhoneHolder_ViewBinding implements Unbinder {
  private ForgetPassWordActivity.PhoneHolder target;

  @UiThread
  public ForgetPassWordActivity$PhoneHolder_ViewBinding(ForgetPassWordActivity.PhoneHolder target,
      View source) {
    this.target = target;

    // Lookups search only under the supplied page root, so ids that also exist on the other pager
    // page resolve to this page's own views.
    target.edit_mobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edit_mobile'", EditText.class);
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
    target.btn_get_code = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btn_get_code'", TextView.class);
    target.btn_submit = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPassWordActivity.PhoneHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw rather than repeat the cleanup.
    this.target = null;

    target.edit_mobile = null;
    target.edit_password = null;
    target.edit_code = null;
    target.btn_get_code = null;
    target.btn_submit = null;
  }
}
