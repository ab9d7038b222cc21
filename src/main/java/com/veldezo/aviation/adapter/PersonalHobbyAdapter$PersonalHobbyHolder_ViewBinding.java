/*
 * Connects the hobby text and the checkbox of one hobby row to
 * PersonalHobbyAdapter.PersonalHobbyHolder and clears them again. The constructor finds both views
 * by id in the row. unbind nulls them and may be called only once.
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

public class PersonalHobbyAdapter$PersonalHobbyHolder_ViewBinding implements Unbinder {
  private PersonalHobbyAdapter.PersonalHobbyHolder target;

  @UiThread
  public PersonalHobbyAdapter$PersonalHobbyHolder_ViewBinding(
      PersonalHobbyAdapter.PersonalHobbyHolder target, View source) {
    this.target = target;

    // Throws if either id is absent from the row or resolves to another view type.
    target.tvHobby = Utils.findRequiredViewAsType(source, R.id.tv_hobby, "field 'tvHobby'", TextView.class);
    target.contactSelectItemCheckbox = Utils.findRequiredViewAsType(source, R.id.contact_select_item_checkbox, "field 'contactSelectItemCheckbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHobbyAdapter.PersonalHobbyHolder target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHobby = null;
    target.contactSelectItemCheckbox = null;
  }
}
