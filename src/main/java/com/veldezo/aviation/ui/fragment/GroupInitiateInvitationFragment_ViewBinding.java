/*
 * Binds the invitation fragment's list, progress bar, select-all row and checkbox by id and
 * type-checks each of them. It sets no listeners, because toStart installs those itself. unbind
 * nulls the same four fields and then lets the base binding clear its own.
 */
package com.veldezo.aviation.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseFragment_ViewBinding;

public class GroupInitiateInvitationFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GroupInitiateInvitationFragment target;

  @UiThread
  public GroupInitiateInvitationFragment_ViewBinding(GroupInitiateInvitationFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change fails here at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.rlAllSelect = Utils.findRequiredViewAsType(source, R.id.rl_all_select, "field 'rlAllSelect'", RelativeLayout.class);
    target.selectItemCheckbox = Utils.findRequiredViewAsType(source, R.id.select_item_checkbox, "field 'selectItemCheckbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    GroupInitiateInvitationFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressbar = null;
    target.rlAllSelect = null;
    target.selectItemCheckbox = null;

    super.unbind();
  }
}
