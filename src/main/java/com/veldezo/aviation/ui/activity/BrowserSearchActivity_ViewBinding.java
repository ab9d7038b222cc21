/*
 * Finds the WebView and progress bar in the activity's layout and assigns them to its fields;
 * unbind clears both, and a second unbind throws because target is already null.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class BrowserSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BrowserSearchActivity target;

  @UiThread
  public BrowserSearchActivity_ViewBinding(BrowserSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowserSearchActivity_ViewBinding(BrowserSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or wrong view type throws at bind time, with the field name in the message.
    target.browserSearchWeb = Utils.findRequiredViewAsType(source, R.id.browser_search_web, "field 'browserSearchWeb'", WebView.class);
    target.proSearch = Utils.findRequiredViewAsType(source, R.id.pro_search, "field 'proSearch'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BrowserSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's client callbacks see null, which is why they check proSearch
    // before use.
    target.browserSearchWeb = null;
    target.proSearch = null;

    super.unbind();
  }
}
