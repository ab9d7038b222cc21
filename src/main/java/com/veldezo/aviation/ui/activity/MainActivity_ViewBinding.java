/*
 * Uses Butter Knife to find MainActivity's tab list, state image, intermediate layout and middle
 * logo in the root view and store them in the activity's fields. It also wires a debounced click
 * on the state image to the activity's no-argument onClick. unbind reverses all of this and may
 * run only once after binding.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MainActivity target;

    /**
     * Keeps the state image view so unbind can still detach its click listener after the
     * activity's field is cleared.
     */
    private View view2131296847;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // With no root given, the window's decor view is searched, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        // The base binding runs first, so inherited views are bound before these.
        super(target, source);
        this.target = target;
        target.rclTab=Utils.findRequiredViewAsType(source, R.id.rcl_tab, "field 'rclTab'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.img_current_state, "field 'imgCurrentState' and method 'onClick'");
        target.imgCurrentState = Utils.castView(view, R.id.img_current_state, "field 'imgCurrentState'", ImageView.class);
        view2131296847 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.rlIntermediateBase = Utils.findRequiredViewAsType(source, R.id.rl_intermediate_base, "field 'rlIntermediateBase'", RelativeLayout.class);
        target.imgMiddleLogo = Utils.findRequiredViewAsType(source, R.id.img_middle_logo, "field 'imgMiddleLogo'", ImageView.class);
    }
    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rclTab = null;
        target.imgCurrentState = null;
        target.rlIntermediateBase = null;
        target.imgMiddleLogo = null;
        view2131296847.setOnClickListener(null);
        view2131296847 = null;
        super.unbind();
    }



}
