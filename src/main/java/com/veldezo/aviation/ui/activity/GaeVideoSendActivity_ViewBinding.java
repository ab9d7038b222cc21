/*
 * Binds the activity's annotated fields to views found under a source view, and sends clicks on
 * the back, send, type and add views to the activity's onClick. Each of those four views gets a
 * DebouncingOnClickListener and is also kept in a field so unbind can detach it. unbind clears
 * every bound field and listener and may run only once: a second call throws because target is
 * already null.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class GaeVideoSendActivity_ViewBinding extends BaseActivity_ViewBinding {
    private GaeVideoSendActivity target;

    private View tvBackView;
    private View tvSendView;
    private View tvTypeView;
    private View realAddView;

    @UiThread
    public GaeVideoSendActivity_ViewBinding(GaeVideoSendActivity target) {
        // Without an explicit source view, views are looked up from the activity window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GaeVideoSendActivity_ViewBinding(final GaeVideoSendActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A required lookup, so a missing id fails here with this description instead of leaving
        // the field null.
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
        tvBackView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        tvSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Views without click handlers are found and cast in a single step.
        target.et_new_title = Utils.findRequiredViewAsType(source, R.id.et_new_title, "field 'et_new_title'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
        target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
        tvTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.real_add, "field 'relaAdd' and method 'onClick'");
        target.relaAdd = Utils.castView(view, R.id.real_add, "field 'relaAdd'", RelativeLayout.class);
        realAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.ivPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'ivPic'", ImageView.class);
        target.relaVideo = Utils.findRequiredViewAsType(source, R.id.real_video, "field 'relaVideo'", RelativeLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    }

    @Override
    public void unbind() {
        GaeVideoSendActivity target = this.target;
        // Clearing target right after the check makes that check a guard against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBack = null;
        target.tvSend = null;
        target.et_new_title = null;
        target.tvType = null;
        target.relaAdd = null;
        target.ivPic = null;
        target.relaVideo = null;
        target.tvTime = null;
        target.tvSize = null;

        // Listeners are removed so the views no longer hold a reference back to the activity.
        tvBackView.setOnClickListener(null);
        tvBackView = null;
        tvSendView.setOnClickListener(null);
        tvSendView = null;
        tvTypeView.setOnClickListener(null);
        tvTypeView = null;
        realAddView.setOnClickListener(null);
        realAddView = null;

        // super.unbind runs last, after this class's own fields are cleared.
        super.unbind();
    }
}
