/*
 * Binds the checkbox and option-name fields of a ContactSelectAdapter row holder by id, and nulls
 * them on unbind. The holder reference is cleared first, so calling unbind twice throws rather
 * than doing nothing.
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

public class ContactSelectAdapter$ContactSelectViewHolder_ViewBinding implements Unbinder {
    private ContactSelectAdapter.ContactSelectViewHolder target;

    @UiThread
    public ContactSelectAdapter$ContactSelectViewHolder_ViewBinding(
            ContactSelectAdapter.ContactSelectViewHolder target, View source) {
        this.target = target;

        // The checkbox is looked up by the contact_select_item_checkbox id. Each lookup throws if
        // its view is missing or has another type, with the quoted field name in the message.
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.contact_select_item_checkbox, "field 'checkbox'", CheckBox.class);
        target.tvOptionName = Utils.findRequiredViewAsType(source, R.id.tv_option_name, "field 'tvOptionName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactSelectAdapter.ContactSelectViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkbox = null;
        target.tvOptionName = null;
    }
}
