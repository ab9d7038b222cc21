/*
 * Binds the expression grid and the toolbar's right-hand text to the expression management
 * activity, and sends taps on that text to its no-argument onClick(). unbind() drops both fields
 * and the stored listener view, and throws if called twice.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class ExpressionManagementActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ExpressionManagementActivity target;

    private View view7f09069e;

    @UiThread
    public ExpressionManagementActivity_ViewBinding(ExpressionManagementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpressionManagementActivity_ViewBinding(final ExpressionManagementActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.rlyExpression = Utils.findRequiredViewAsType(source, R.id.rly_expression, "field 'rlyExpression'", RecyclerView.class);
        // The toolbar text is both a field and a click source, so one lookup serves the field and
        // the listener.
        view = Utils.findRequiredView(source, R.id.tv_tool_bar_right, "field 'tvToolBarRight' and method 'onClick'");
        target.tvToolBarRight = Utils.castView(view, R.id.tv_tool_bar_right, "field 'tvToolBarRight'", TextView.class);
        view7f09069e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler takes no view because only this one view is wired to it.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        ExpressionManagementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlyExpression = null;
        target.tvToolBarRight = null;

        // The view is held apart from the target's field, so its listener can still be removed
        // after that field is nulled.
        view7f09069e.setOnClickListener(null);
        view7f09069e = null;

        super.unbind();
    }
}
