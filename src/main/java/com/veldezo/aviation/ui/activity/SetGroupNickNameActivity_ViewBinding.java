/*
 * Binds the nickname field, save button and progress bar of SetGroupNickNameActivity from a root
 * view, and nulls them on unbind. The superclass binds first and unbinds last.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;
import com.veldezo.aviation.widget.MaskTextView;

public class SetGroupNickNameActivity_ViewBinding extends BaseActivity_ViewBinding {

    private SetGroupNickNameActivity target;

    @UiThread
    public SetGroupNickNameActivity_ViewBinding(SetGroupNickNameActivity target) {
        // Uses the window's decor view as the root when none is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetGroupNickNameActivity_ViewBinding(SetGroupNickNameActivity target, View view) {
        super(target, view);
        this.target = target;

        // Throws if a view is missing or is not of the stated class; btnSave must be a
        // MaskTextView.
        target.edInputGroupName = Utils.findRequiredViewAsType(view, R.id.ed_input_group_name, "field 'edInputGroupName'", EditText.class);
        target.btnSave = Utils.findRequiredViewAsType(view, R.id.btn_save, "field 'btnSave'", MaskTextView.class);
        target.progressbar = Utils.findRequiredViewAsType(view, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SetGroupNickNameActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.edInputGroupName = null;
        target.btnSave = null;
        target.progressbar = null;

        super.unbind();
    }
}
