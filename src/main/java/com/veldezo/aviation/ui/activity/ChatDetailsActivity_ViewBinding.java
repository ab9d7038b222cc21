/*
 * Connects ChatDetailsActivity to its layout. The constructor looks up each required view by id,
 * stores four of them in the activity's fields, and gives nine views a click listener that
 * forwards to the activity's onClick. The clicked views are kept so that unbind can clear the
 * activity fields, detach every listener and then release the base binding. The layout must
 * already be set when this is built, and unbind may run only once.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class ChatDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind treats null as the sign that bindings were
     * already cleared.
     */
    private ChatDetailsActivity target;

    /**
     * Each of these holds one view that received a click listener so unbind can remove it; the
     * first two are also the toolbar texts stored in the activity.
     */
    private View view7f09069f;
    private View view7f09069e;
    private View view7f0901fb;
    private View view7f0901fc;
    private View view7f0901f9;
    private View view7f090234;
    private View view7f090233;
    private View view7f090227;
    private View view7f0901fa;

    @UiThread
    public ChatDetailsActivity_ViewBinding(ChatDetailsActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatDetailsActivity_ViewBinding(final ChatDetailsActivity target, View source) {
        // The base binding runs first, before this class touches its own views.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle' and method 'onClick'");
        // castView throws if the found view is not a TextView, so a layout type change fails here
        // at bind time.
        target.tvToolbarTitle = Utils.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        view7f09069f = view;
        // The debouncing listener stops rapid repeat taps from reaching onClick more than once,
        // and the same guard applies to every listener in this constructor.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tvToolbarRight' and method 'onClick'");
        target.tvToolbarRight = Utils.castView(view, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
        view7f09069e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // These two views are only stored in fields and get no click listener.
        target.rlChatTab = Utils.findRequiredViewAsType(source, R.id.rl_chat_tab, "field 'rlChatTab'", RelativeLayout.class);
        target.recycler_view_message = Utils.findRequiredViewAsType(source, R.id.recycler_view_message, "field 'recycler_view_message'", RecyclerView.class);
        // The panel rows only get click handling; the activity keeps no field for them.
        view = Utils.findRequiredView(source, R.id.layout_chat_remark, "method 'onClick'");
        view7f0901fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_chat_user_detail, "method 'onClick'");
        view7f0901fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_chat_circle_permission, "method 'onClick'");
        view7f0901f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_switch_group, "method 'onClick'");
        view7f090234 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_switch_account, "method 'onClick'");
        view7f090233 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_recommend_friend, "method 'onClick'");
        view7f090227 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_chat_complaint, "method 'onClick'");
        view7f0901fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ChatDetailsActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields means the activity no longer holds views after unbind.
        target.tvToolbarTitle = null;
        target.tvToolbarRight = null;
        target.rlChatTab = null;
        target.recycler_view_message = null;

        // Removing each listener drops the anonymous listener objects, which hold a reference to
        // the activity.
        view7f09069f.setOnClickListener(null);
        view7f09069f = null;
        view7f09069e.setOnClickListener(null);
        view7f09069e = null;
        view7f0901fb.setOnClickListener(null);
        view7f0901fb = null;
        view7f0901fc.setOnClickListener(null);
        view7f0901fc = null;
        view7f0901f9.setOnClickListener(null);
        view7f0901f9 = null;
        view7f090234.setOnClickListener(null);
        view7f090234 = null;
        view7f090233.setOnClickListener(null);
        view7f090233 = null;
        view7f090227.setOnClickListener(null);
        view7f090227 = null;
        view7f0901fa.setOnClickListener(null);
        view7f0901fa = null;

        // The base binding is released last, after this class has cleared its own views.
        super.unbind();
    }
}
