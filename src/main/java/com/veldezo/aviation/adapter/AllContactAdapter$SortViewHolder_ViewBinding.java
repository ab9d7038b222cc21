/*
 * Binds the single contact-name field of an AllContactAdapter row holder by id and clears it on
 * unbind. A second unbind throws, because the stored holder reference is nulled on the first call.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;

public class AllContactAdapter$SortViewHolder_ViewBinding implements Unbinder {
    private AllContactAdapter.SortViewHolder target;

    @UiThread
    public AllContactAdapter$SortViewHolder_ViewBinding(AllContactAdapter.SortViewHolder target,
            View source) {
        this.target = target;

        // Throws if the row layout has no tv_contacts_name view or that view is not a TextView.
        target.tvContactsName = Utils.findRequiredViewAsType(source, R.id.tv_contacts_name, "field 'tvContactsName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllContactAdapter.SortViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContactsName = null;
    }
}
