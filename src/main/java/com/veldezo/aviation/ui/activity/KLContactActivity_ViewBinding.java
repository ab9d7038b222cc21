/*
 * Binds the contact screen's views into KLContactActivity's fields and sends clicks from two views
 * to its onClick. The two-argument constructor looks up each required view in the source tree,
 * casts it to the field's declared type, and keeps each clickable view so unbind can detach its
 * listener. The one-argument form uses the activity's window decor view as the source. unbind may
 * run only once: it clears the target, nulls every bound field, removes both listeners and then
 * calls the base unbind.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;
import com.veldezo.aviation.widget.WaveSideBar;

public class KLContactActivity_ViewBinding extends BaseActivity_ViewBinding {
    private KLContactActivity target;

    /**
     * Holds the toolbar-right view so unbind can clear its click listener.
     */
    private View view2131297950;

    /**
     * Holds the second clickable view, which is found by a raw numeric id and has no activity
     * field, so this is its only reference for listener removal.
     */
    private View view2131296395;

    @UiThread
    public KLContactActivity_ViewBinding(KLContactActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KLContactActivity_ViewBinding(final KLContactActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, so a layout that drops one of these views fails at bind time instead of later.
        target.rlyCallHistory = Utils.findRequiredViewAsType(source, R.id.rly_call_history, "field 'rlyCallHistory'", RecyclerView.class);
        target.mSideBar =  Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'", WaveSideBar.class);
        target.searchContact = Utils.findRequiredViewAsType(source, R.id.search_contact, "field 'searchContact'", SearchView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        view =  Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tvToolbarRight' and method 'onClick'");
        target.tvToolbarRight = Utils.castView(view, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
        view2131297950 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, 2131296395, "method 'onClick'");
        view2131296395 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        KLContactActivity target = this.target;
        // A second unbind reaches this check because the first unbind set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlyCallHistory = null;
        target.mSideBar = null;
        target.searchContact = null;
        target.progressbar = null;
        target.tvToolbarRight = null;

        view2131297950.setOnClickListener(null);
        view2131297950 = null;
        view2131296395.setOnClickListener(null);
        view2131296395 = null;

        // The base unbind runs last, after this class has dropped its own references.
        super.unbind();
    }
}
