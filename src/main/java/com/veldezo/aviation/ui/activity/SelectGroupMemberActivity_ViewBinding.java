/*
 * Binds SelectGroupMemberActivity's list, progress bar and right toolbar text view by id and
 * releases them on unbind; the one-argument constructor searches the window's decor view.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class SelectGroupMemberActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectGroupMemberActivity target;

  @UiThread
  public SelectGroupMemberActivity_ViewBinding(SelectGroupMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGroupMemberActivity_ViewBinding(SelectGroupMemberActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if its id is missing or its view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressbar'", ProgressBar.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvToolbarRight'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectGroupMemberActivity target = this.target;
    // A repeated unbind throws because target is nulled the first time; the fields are cleared
    // before the base class unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressbar = null;
    target.tvToolbarRight = null;

    super.unbind();
  }
}
