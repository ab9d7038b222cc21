/*
 * Binds SelectMemberListActivity's progress bar, search box, side bar and member list from a root
 * view, and nulls them on unbind. The superclass binds first and unbinds last.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;
import com.veldezo.aviation.widget.WaveSideBar;

public class SelectMemberListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SelectMemberListActivity target;

    @UiThread
    public SelectMemberListActivity_ViewBinding(SelectMemberListActivity target) {
        // The one-argument form searches the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectMemberListActivity_ViewBinding(SelectMemberListActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws when the id is absent or the view has another class, so the layout
        // and field types must agree; for example, the side bar must be a WaveSideBar.
        target.progressbar = Utils.findRequiredViewAsType(source, 2131296995, "field 'progressbar'", ProgressBar.class);
        target.searchContact = Utils.findRequiredViewAsType(source, 2131297487, "field 'searchContact'", SearchView.class);
        target.mSideBar = Utils.findRequiredViewAsType(source, 2131297524, "field 'mSideBar'", WaveSideBar.class);
        target.rlyGroupMember = Utils.findRequiredViewAsType(source, R.id.rly_group_member, "field 'rlyGroupMember'", RecyclerView.class);
    }

    public void unbind() {
        SelectMemberListActivity target = this.target;
        // Unbinding a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.progressbar = null;
        target.searchContact = null;
        target.mSideBar = null;
        target.rlyGroupMember = null;

        super.unbind();
    }
}
