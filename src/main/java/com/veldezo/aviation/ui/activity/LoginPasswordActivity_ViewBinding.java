/*
 * Binds LoginPasswordActivity's views and sends clicks from seven views to btnOnclick. The
 * two-argument constructor looks up each required view in source and casts the five field-backed
 * views to their declared types. It also attaches a debouncing listener to every clickable view
 * and keeps that view in a field of its own. The one-argument form binds against the window's
 * decor view. unbind may run only once: it nulls the five fields, detaches all seven listeners and
 * then calls the base unbind.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;
import com.veldezo.aviation.widget.MaskTextView;

public class LoginPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LoginPasswordActivity target;

    /**
     * Each of these fields holds one clickable view so unbind can remove its listener.
     * btn_register, tv_phone_mobile, tv_forget_pwd, user_notice and privacy_agt have no activity
     * field, so for those views these fields are the only references.
     */
    private View view2131296342;

    private View view2131297674;

    private View view2131296387;

    private View view2131297896;

    private View view2131297774;

    private View view2131297675;

    private View view2131297676;

    @UiThread
    public LoginPasswordActivity_ViewBinding(LoginPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginPasswordActivity_ViewBinding(final LoginPasswordActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source, and the message names the
        // field and the method, so a layout without this button fails at bind time.
        view = Utils.findRequiredView(source, R.id.btn_aviation_login, "field 'btnAviationLogin' and method 'btnOnclick'");
        target.btnAviationLogin = Utils.castView(view, R.id.btn_aviation_login, "field 'btnAviationLogin'", MaskTextView.class);
        view2131296342 = view;
        // The debouncing listener ignores clicks until the current one has been handled, so a
        // double tap on login submits once. Every listener calls btnOnclick, which switches on the
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOnclick(p0);
            }
        });

        target.edit_account = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'edit_account'", EditText.class);
        target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        // tv_argee is both a field and a click target, so it is cast for the field and also stored
        // for listener removal.
        view =  Utils.findRequiredView(source, R.id.tv_argee, "field 'tvArgee' and method 'btnOnclick'");
        target.tvArgee = Utils.castView(view, R.id.tv_argee, "field 'tvArgee'", TextView.class);
        view2131297674 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOnclick(p0);
            }
        });

        // This is the activity layout's btn_register, not the dialog's button of the same id,
        // which the holder binding binds.
        view =  Utils.findRequiredView(source, R.id.btn_register, "method 'btnOnclick'");
        view2131296387 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOnclick(p0);
            }
        });

        view =  Utils.findRequiredView(source, R.id.tv_phone_mobile, "method 'btnOnclick'");
        view2131297896 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOnclick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'btnOnclick'");
        view2131297774 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOnclick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.user_notice, "method 'btnOnclick'");
        view2131297675 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOnclick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.privacy_agt, "method 'btnOnclick'");
        view2131297676 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOnclick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginPasswordActivity target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnAviationLogin = null;
        target.edit_account = null;
        target.edit_password = null;
        target.progressbar = null;
        target.tvArgee = null;

        // Removing the listeners means the views no longer hold the anonymous listeners that point
        // at the activity.
        view2131296342.setOnClickListener(null);
        view2131296342 = null;
        view2131297674.setOnClickListener(null);
        view2131297674 = null;
        view2131296387.setOnClickListener(null);
        view2131296387 = null;
        view2131297896.setOnClickListener(null);
        view2131297896 = null;
        view2131297774.setOnClickListener(null);
        view2131297774 = null;
        view2131297675.setOnClickListener(null);
        view2131297675 = null;
        view2131297676.setOnClickListener(null);
        view2131297676 = null;

        // The base unbind runs last, after all of this class's references are cleared.
        super.unbind();
    }
}
