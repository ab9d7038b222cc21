/*
 * Binds three views of SelectGroupRoleActivity from a root view into its fields and nulls them
 * again on unbind. The superclass constructor runs first and its unbind runs last, so the base
 * bindings wrap this class's own.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class SelectGroupRoleActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SelectGroupRoleActivity target;

    @UiThread
    public SelectGroupRoleActivity_ViewBinding(SelectGroupRoleActivity target) {
        // With no root given, the window's decor view is searched, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectGroupRoleActivity_ViewBinding(SelectGroupRoleActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class, and the
        // message names the field.
        target.recyclerView = Utils.findRequiredViewAsType(source, 2131297317, "field 'recyclerView'", RecyclerView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, 2131296995, "field 'progressbar'", ProgressBar.class);
        target.tvToolbarRight = Utils.findRequiredViewAsType(source, 2131297950, "field 'tvToolbarRight'", TextView.class);
    }

    public void unbind() {
        SelectGroupRoleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        target.progressbar = null;
        target.tvToolbarRight = null;

        super.unbind();
    }
}
