/*
 * Fills WebComActivity's WebView and ProgressBar fields from its layout, and nulls them again on
 * unbind.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;
import com.veldezo.aviation.widget.Custom1WebView;

public class WebComActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebComActivity target;

  @UiThread
  public WebComActivity_ViewBinding(WebComActivity target) {
    // With no source view given, the window's decor view is the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebComActivity_ViewBinding(WebComActivity target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // type.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", Custom1WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.webview_progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebComActivity target = this.target;
    // target is nulled on the first call, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.mProgressBar = null;

    super.unbind();
  }
}
