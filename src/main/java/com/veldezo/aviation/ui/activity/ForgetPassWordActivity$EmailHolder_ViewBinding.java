/*
 * Binds the email-reset page's address field and submit button into an EmailHolder by looking each
 * one up under the given root view, and clears both again on unbind. Each lookup throws if its id
 * is missing, so the page layout must contain both views.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;

public class ForgetPassWordActivity$EmailHolder_ViewBinding implements Unbinder {
  private ForgetPassWordActivity.EmailHolder target;

  @UiThread
  public ForgetPassWordActivity$EmailHolder_ViewBinding(ForgetPassWordActivity.EmailHolder target,
      View source) {
    this.target = target;

    target.edit_email = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'edit_email'", EditText.class);
    target.btn_submit = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPassWordActivity.EmailHolder target = this.target;
    // The target is dropped on the first unbind, so a second call fails here instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_email = null;
    target.btn_submit = null;
  }
}
