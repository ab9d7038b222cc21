/*
 * Binds the six view fields of an AccountRoleAdapter row holder to views found by id in the
 * inflated row, and clears them again on unbind. The constructor fills the fields, and unbind
 * nulls the stored holder reference before the fields, so a second unbind call throws instead of
 * doing nothing.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;

public class AccountRoleAdapter$ViewHodler_ViewBinding implements Unbinder {
    private AccountRoleAdapter.ViewHodler target;

    @UiThread
    public AccountRoleAdapter$ViewHodler_ViewBinding(AccountRoleAdapter.ViewHodler target,
            View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source view or its view has another
        // type, and the quoted field name goes into that error message.
        target.imgUserAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'imgUserAvatar'", RoundedImageView.class);
        target.tvOptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_option_title, "field 'tvOptionTitle'", TextView.class);
        target.rlOption = Utils.findRequiredViewAsType(source, R.id.rl_option, "field 'rlOption'", RelativeLayout.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.rlSelect = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rlSelect'", RelativeLayout.class);
        target.selectItemCheckbox = Utils.findRequiredViewAsType(source, R.id.select_item_checkbox, "field 'selectItemCheckbox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountRoleAdapter.ViewHodler target = this.target;
        // A null target means unbind has already run once, so this check makes a repeated call
        // fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgUserAvatar = null;
        target.tvOptionTitle = null;
        target.rlOption = null;
        target.tvUserName = null;
        target.rlSelect = null;
        target.selectItemCheckbox = null;
    }
}
