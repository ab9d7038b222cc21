/*
 * Binds AcceptInvitationActivity's text and progress bar fields to a root view and sets debounced
 * click listeners on the agree and refuse buttons. Each listener forwards the clicked view to
 * target.onClick, which switches on its id. unbind nulls the fields, detaches both listeners and
 * then releases the base binding; it may run only once, and a second call throws.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class AcceptInvitationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AcceptInvitationActivity target;

    private View view2131296341;
    private View view2131296363;

    @UiThread
    public AcceptInvitationActivity_ViewBinding(AcceptInvitationActivity target) {
        // With no root given, the window's decor view is searched, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AcceptInvitationActivity_ViewBinding(final AcceptInvitationActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // These required lookups fail at once if the layout lacks the id or holds another view
        // type there.
        target.tvNotifyContent = Utils.findRequiredViewAsType(source, R.id.tv_notify_content, "field 'tvNotifyContent'", TextView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        // The buttons have no fields in the activity, so their views are kept here only so unbind
        // can detach their listeners.
        view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onClick'");
        view2131296341 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_fefuse, "method 'onClick'");
        view2131296363 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AcceptInvitationActivity target = this.target;
        // target is nulled right after this check, so any later unbind fails here instead of
        // clearing views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNotifyContent = null;
        target.progressbar = null;

        // Listeners are detached before the references are dropped, so the buttons no longer call
        // into the activity.
        view2131296341.setOnClickListener(null);
        view2131296341 = null;
        view2131296363.setOnClickListener(null);
        view2131296363 = null;

        super.unbind();
    }
}
