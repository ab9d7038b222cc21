/*
 * Binds AddGroupVerificationActivity's display views, message box and button row to a root view,
 * and sets debounced click listeners on the apply, refuse and agree buttons. Each listener
 * forwards the clicked view to target.onClick, which switches on its id. Which buttons are visible
 * is decided later by the activity. unbind nulls all eight fields, detaches the three listeners
 * and calls the base unbind; a second call throws.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;
import com.veldezo.aviation.widget.MaskTextView;

public class AddGroupVerificationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddGroupVerificationActivity target;

    private View view2131297678;
    private View view2131296363;
    private View view2131296341;

    @UiThread
    public AddGroupVerificationActivity_ViewBinding(AddGroupVerificationActivity target) {
        // The window's decor view is searched, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddGroupVerificationActivity_ViewBinding(final AddGroupVerificationActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup fails at once if the layout lacks the id or has another view type
        // there, so every view must exist in the layout even though the activity hides some of
        // them in each mode.
        target.imgGroupAvatar = Utils.findRequiredViewAsType(source, R.id.img_group_avatar, "field 'imgGroupAvatar'", ImageView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        target.tvCreationTime = Utils.findRequiredViewAsType(source, R.id.tv_creation_time, "field 'tvCreationTime'", TextView.class);
        target.tvNumberPeople = Utils.findRequiredViewAsType(source, R.id.tv_number_people, "field 'tvNumberPeople'", TextView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        target.tvVerifyMessage = Utils.findRequiredViewAsType(source, R.id.tv_verify_message, "field 'tvVerifyMessage'", EditText.class);
        target.liVerificationBtn = Utils.findRequiredViewAsType(source, R.id.li_verification_btn, "field 'liVerificationBtn'", LinearLayout.class);
        // The apply button is both a field and a click source, so it is found once and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.tv_apply_group, "field 'tvApplyGroup' and method 'onClick'");
        target.tvApplyGroup = Utils.castView(view, R.id.tv_apply_group, "field 'tvApplyGroup'", MaskTextView.class);
        view2131297678 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Refuse and agree have no fields; their view references are stored only for unbind.
        view = Utils.findRequiredView(source, R.id.btn_fefuse, "method 'onClick'");
        view2131296363 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onClick'");
        view2131296341 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddGroupVerificationActivity target = this.target;
        // target is nulled right after this check, so any later unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgGroupAvatar = null;
        target.tvGroupName = null;
        target.tvCreationTime = null;
        target.tvNumberPeople = null;
        target.progressbar = null;
        target.tvVerifyMessage = null;
        target.liVerificationBtn = null;
        target.tvApplyGroup = null;

        // Listeners are detached before the references are dropped, so the buttons no longer call
        // into the activity.
        view2131297678.setOnClickListener(null);
        view2131297678 = null;
        view2131296363.setOnClickListener(null);
        view2131296363 = null;
        view2131296341.setOnClickListener(null);
        view2131296341 = null;

        // The base binding is released only after this class's own fields and listeners are
        // cleared.
        super.unbind();
    }
}
