/*
 * Binds ScanItActivity's three views by id and clears them again on unbind.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class ScanItActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScanItActivity target;

  @UiThread
  public ScanItActivity_ViewBinding(ScanItActivity target) {
    // Without an explicit source view, ids are looked up in the window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanItActivity_ViewBinding(ScanItActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type.
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxing_view, "field 'mZXingView'", ZXingView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressbar'", ProgressBar.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvToolbarRight'", TextView.class);
  }

  @Override
  public void unbind() {
    ScanItActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZXingView = null;
    target.progressbar = null;
    target.tvToolbarRight = null;

    // This class's fields are cleared before the base binding releases its own views.
    super.unbind();
  }
}
