/*
 * Binds the rounded image field of a DontSeeFriendsCircleAdapter row holder to the rd_head view
 * and nulls it on unbind. Because the stored holder is cleared first, a repeated unbind throws.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;

public class DontSeeFriendsCircleAdapter$ProhibitedHolder_ViewBinding implements Unbinder {
    private DontSeeFriendsCircleAdapter.ProhibitedHolder target;

    @UiThread
    public DontSeeFriendsCircleAdapter$ProhibitedHolder_ViewBinding(
            DontSeeFriendsCircleAdapter.ProhibitedHolder target, View source) {
        this.target = target;

        // Throws if the row has no rd_head view or that view is not a RoundedImageView.
        target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.rd_head, "field 'roundedImageView'", RoundedImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DontSeeFriendsCircleAdapter.ProhibitedHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.roundedImageView = null;
    }
}
