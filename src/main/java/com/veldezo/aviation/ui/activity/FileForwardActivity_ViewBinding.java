/*
 * Connects the file forward screen's list, side bar, progress bar, select-all row, checkbox and
 * group row to fields of the target activity. It routes clicks on the select-all row, the group
 * row and the toolbar's right-hand text to the activity's onClick(View). The clicked views are
 * kept in fields of this binding so unbind() can clear their listeners after nulling the target's
 * fields; a second unbind() throws.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;
import com.veldezo.aviation.widget.WaveSideBar;

public class FileForwardActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FileForwardActivity target;

    private View view7f090443;
    private View view7f090460;
    private View view7f09069e;

    @UiThread
    public FileForwardActivity_ViewBinding(FileForwardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FileForwardActivity_ViewBinding(final FileForwardActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.rlyCallHistory = Utils.findRequiredViewAsType(source, R.id.rly_call_history, "field 'rlyCallHistory'", RecyclerView.class);
        // The side bar is looked up under the id sidrbar, so the layout must use that exact id.
        target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'mSideBar'", WaveSideBar.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        // All three sources share one handler, so onClick can tell them apart only by the view it
        // receives.
        view = Utils.findRequiredView(source, R.id.rl_all_select, "field 'rlAllSelect' and method 'onClick'");
        target.rlAllSelect = Utils.castView(view, R.id.rl_all_select, "field 'rlAllSelect'", RelativeLayout.class);
        view7f090443 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The checkbox gets no listener here; of the select-all views only the row is clickable
        // through this binding.
        target.selectItemCheckbox = Utils.findRequiredViewAsType(source, R.id.select_item_checkbox, "field 'selectItemCheckbox'", CheckBox.class);
        // The field realGroup is bound to the view with id rl_group_member; the names differ, so
        // trace this row by its id.
        view = Utils.findRequiredView(source, R.id.rl_group_member, "field 'realGroup' and method 'onClick'");
        target.realGroup = Utils.castView(view, R.id.rl_group_member, "field 'realGroup'", RelativeLayout.class);
        view7f090460 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The toolbar text is not stored on the target; it is kept here only so unbind() can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_tool_bar_right, "method 'onClick'");
        view7f09069e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FileForwardActivity target = this.target;
        // target is nulled right after this check, which is what makes a repeated unbind() fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlyCallHistory = null;
        target.mSideBar = null;
        target.progressbar = null;
        target.rlAllSelect = null;
        target.selectItemCheckbox = null;
        target.realGroup = null;

        // Removing the listeners lets go of the activity captured by each anonymous listener.
        view7f090443.setOnClickListener(null);
        view7f090443 = null;
        view7f090460.setOnClickListener(null);
        view7f090460 = null;
        view7f09069e.setOnClickListener(null);
        view7f09069e = null;

        super.unbind();
    }
}
