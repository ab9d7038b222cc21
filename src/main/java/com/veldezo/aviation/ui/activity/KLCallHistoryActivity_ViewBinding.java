/*
 * Looks up the rl_toolbar RelativeLayout under the given root, or under the window's decor view
 * when none is passed, and stores it in the activity's rlToolbar. unbind nulls its own target
 * first, so a second unbind throws. It then clears that field and only afterwards lets the base
 * binding unbind.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class KLCallHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private KLCallHistoryActivity target;

  @UiThread
  public KLCallHistoryActivity_ViewBinding(KLCallHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KLCallHistoryActivity_ViewBinding(KLCallHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    KLCallHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlToolbar = null;

    super.unbind();
  }
}
