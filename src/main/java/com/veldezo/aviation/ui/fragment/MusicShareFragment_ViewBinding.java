/*
 * Binds the share and add buttons of a MusicShareFragment by id, failing if either is missing or
 * is not a LinearLayout. Unbind clears them and may run only once.
 */
package com.veldezo.aviation.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseFragment_ViewBinding;

public class MusicShareFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MusicShareFragment target;

  @UiThread
  public MusicShareFragment_ViewBinding(MusicShareFragment target, View source) {
    super(target, source);

    this.target = target;

    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", LinearLayout.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MusicShareFragment target = this.target;
    // Rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnShare = null;
    target.btnAdd = null;

    // Base bindings are released last.
    super.unbind();
  }
}
