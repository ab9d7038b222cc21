/*
 * Binds LookUpFriendsActivity's list, progress bar, lookup button and search view from a root
 * view, wires the button to the activity's onClick, and undoes all of it in unbind. The
 * single-argument constructor uses the window's decor view as that root. The base binding runs
 * first, so the base class's views are bound before these. A required-view lookup fails with an
 * exception when an id is absent or has the wrong type.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;
import com.veldezo.aviation.widget.MaskTextView;

/**
 * @Description 查找朋友-搜索页面
 */
public class LookUpFriendsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LookUpFriendsActivity target;

    /**
     * Kept so unbind can still remove the click listener after the activity's own field is nulled.
     */
    private View lookupBtnView;

    @UiThread
    public LookUpFriendsActivity_ViewBinding(LookUpFriendsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LookUpFriendsActivity_ViewBinding(final LookUpFriendsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rlySearchList = Utils.findRequiredViewAsType(source, R.id.rly_search_list, "field 'rlySearchList'", RecyclerView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);

        View rllookupbtn = Utils.findRequiredView(source, R.id.rl_lookup_btn, "field 'rlLookupBtn' and method 'onClick'");
        target.rlLookupBtn = Utils.castView(rllookupbtn, R.id.rl_lookup_btn, "field 'rlLookupBtn'", MaskTextView.class);
        lookupBtnView = rllookupbtn;
        // DebouncingOnClickListener drops rapid repeat taps, so a burst of taps starts one search.
        rllookupbtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.searchContact = Utils.findRequiredViewAsType(source, R.id.search_contact, "field 'searchContact'", SearchView.class);
    }

    @Override
    public void unbind() {
        LookUpFriendsActivity target = this.target;
        // Clearing target before anything else makes a second unbind throw instead of unbinding
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlySearchList = null;
        target.progressbar = null;
        target.rlLookupBtn = null;
        target.searchContact = null;

        lookupBtnView.setOnClickListener(null);
        lookupBtnView = null;

        // The base binding is released last, the reverse of the constructor's order.
        super.unbind();
    }
}
