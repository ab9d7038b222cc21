/*
 * Connects MusicShareSongListActivity's view fields and toolbar click to the views under a root
 * view, and clears them again on unbind. The constructor looks up each view by id, stores it in
 * the activity's matching field, and routes clicks on ntb_tb_right to onClick. unbind undoes all
 * of this exactly once.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;
import com.veldezo.aviation.widget.MaskTextView;

public class MusicShareSongListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MusicShareSongListActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View view2131297950;

  @UiThread
  public MusicShareSongListActivity_ViewBinding(MusicShareSongListActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicShareSongListActivity_ViewBinding(final MusicShareSongListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all five views.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.searchContact = Utils.findRequiredViewAsType(source, R.id.search_contact, "field 'searchContact'", SearchView.class);
    target.btnSearchContact = Utils.findRequiredViewAsType(source, R.id.btn_search_contact, "field 'btnSearchContact'", MaskTextView.class);
    view = Utils.findRequiredView(source, R.id.ntb_tb_right, "method 'onClick'");
    view2131297950 = view;
    // DebouncingOnClickListener ignores a click that follows too closely on the previous one, so a
    // quick double tap cannot open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MusicShareSongListActivity target = this.target;
    // A second unbind fails fast instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.llNoData = null;
    target.searchContact = null;
    target.btnSearchContact = null;

    view2131297950.setOnClickListener(null);
    view2131297950 = null;

    super.unbind();
  }
}
