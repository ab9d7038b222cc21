/*
 * Binds the contact-name text and the selection checkbox of a ContactSortAdapter row holder by id,
 * and nulls both on unbind. The stored holder is cleared before the fields, so a second unbind
 * throws.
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

public class ContactSortAdapter$SortViewHolder_ViewBinding implements Unbinder {
    private ContactSortAdapter.SortViewHolder target;

    @UiThread
    public ContactSortAdapter$SortViewHolder_ViewBinding(ContactSortAdapter.SortViewHolder target,
            View source) {
        this.target = target;

        // Each lookup throws at bind time if the id is absent from the row or its view has another
        // type, and the quoted field name goes into the message.
        target.tvContactsName = Utils.findRequiredViewAsType(source, R.id.tv_contacts_name, "field 'tvContactsName'", TextView.class);
        target.contactSelectItemCheckbox = Utils.findRequiredViewAsType(source, R.id.contact_select_item_checkbox, "field 'contactSelectItemCheckbox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactSortAdapter.SortViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContactsName = null;
        target.contactSelectItemCheckbox = null;
    }
}
