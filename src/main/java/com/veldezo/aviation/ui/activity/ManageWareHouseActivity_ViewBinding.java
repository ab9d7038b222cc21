/*
 * Binds ManageWareHouseActivity's four tab views by id into its fields with Butter Knife. A
 * debounced click on each is routed to the activity's onClick, which receives the clicked view so
 * it can branch on the id. Each view is also kept here so unbind can remove its listener after
 * clearing the activity's fields. A missing view, or one that is not a ChangeColorTxt, fails at
 * bind time.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;
import com.veldezo.aviation.widget.ChangeColorTxt;

public class ManageWareHouseActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ManageWareHouseActivity target;

    /**
     * One per tab, used only by unbind to detach listeners.
     */
    private View tvGroupRoleSetView;
    private View tvMemberRoleManagerView;
    private View tvMemberInfoManagerView;
    private View tvMessageDemoView;

    @UiThread
    public ManageWareHouseActivity_ViewBinding(ManageWareHouseActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public ManageWareHouseActivity_ViewBinding(final ManageWareHouseActivity target, View source) {
        // Inherited views are bound by the base class before these.
        super(target, source);
        this.target = target;

        // The local view is reused for each tab and saved to its field before it is reassigned.
        View view = Utils.findRequiredView(source, R.id.tv_group_role_set, "field 'tvGroupRoleSet' and method 'onClick'");
        target.tvGroupRoleSet = Utils.castView(view, R.id.tv_group_role_set, "field 'tvGroupRoleSet'", ChangeColorTxt.class);
        tvGroupRoleSetView = view;
        // Clicks arriving before the debouncing listener re-enables itself on the main thread are
        // ignored, so a double tap switches tabs only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_member_role_manager, "field 'tvMemberRoleManager' and method 'onClick'");
        target.tvMemberRoleManager = Utils.castView(view, R.id.tv_member_role_manager, "field 'tvMemberRoleManager'", ChangeColorTxt.class);
        tvMemberRoleManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_member_info_manager, "field 'tvMemberInfoManager' and method 'onClick'");
        target.tvMemberInfoManager = Utils.castView(view, R.id.tv_member_info_manager, "field 'tvMemberInfoManager'", ChangeColorTxt.class);
        tvMemberInfoManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_message_demo, "field 'tv_message_demo' and method 'onClick'");
        target.tv_message_demo = Utils.castView(view, R.id.tv_message_demo, "field 'tv_message_demo'", ChangeColorTxt.class);
        tvMessageDemoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
    @Override
    public void unbind() {
        ManageWareHouseActivity target = this.target;
        // Unbinding twice throws; target is cleared first so this check holds on the next call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGroupRoleSet = null;
        target.tvMemberRoleManager = null;
        target.tvMemberInfoManager = null;
        target.tv_message_demo = null;
        // Listeners are removed so the views stop referring back to the activity.
        tvGroupRoleSetView.setOnClickListener(null);
        tvGroupRoleSetView = null;
        tvMemberRoleManagerView.setOnClickListener(null);
        tvMemberRoleManagerView = null;
        tvMemberInfoManagerView.setOnClickListener(null);
        tvMemberInfoManagerView = null;
        tvMessageDemoView.setOnClickListener(null);
        tvMessageDemoView = null;
        // Base bindings are released last.
        super.unbind();
    }


}
