/*
 * Binds the registration dialog's views into a LoginPasswordActivity.DialogHolder. The constructor
 * looks up each required view in the inflated dialog layout. The four text fields and the code
 * button are cast to their declared types, while the register, back and progress views are kept as
 * plain View. This binding attaches no click listeners, because showAlertDialog wires those
 * itself. unbind may run only once, and it nulls every field the constructor set.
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

public class LoginPasswordActivity$DialogHolder_ViewBinding implements Unbinder {
  private LoginPasswordActivity.DialogHolder target;

  @UiThread
  public LoginPasswordActivity$DialogHolder_ViewBinding(LoginPasswordActivity.DialogHolder target,
      View source) {
    this.target = target;

    // Lookups are relative to source, the dialog's own view, so ids such as edit_password and
    // progressbar resolve inside the dialog even though the activity layout uses the same ids.
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
    target.edit_password2 = Utils.findRequiredViewAsType(source, R.id.edit_password2, "field 'edit_password2'", EditText.class);
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
    target.btn_get_code = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btn_get_code'", TextView.class);
    target.btn_register = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register'");
    target.btn_back = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.progressbar = Utils.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPasswordActivity.DialogHolder target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_phone = null;
    target.edit_password = null;
    target.edit_password2 = null;
    target.edit_code = null;
    target.btn_get_code = null;
    target.btn_register = null;
    target.btn_back = null;
    target.progressbar = null;
  }
}
