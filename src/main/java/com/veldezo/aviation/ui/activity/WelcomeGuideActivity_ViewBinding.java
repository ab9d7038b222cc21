/*
 * Binds WelcomeGuideActivity's pager, dot row and skip button from its layout, and clears them on
 * unbind.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class WelcomeGuideActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WelcomeGuideActivity target;

  @UiThread
  public WelcomeGuideActivity_ViewBinding(WelcomeGuideActivity target) {
    // The one-argument constructor searches the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeGuideActivity_ViewBinding(WelcomeGuideActivity target, View source) {
    super(target, source);

    this.target = target;

    target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
    target.llButtomIndicator = Utils.findRequiredViewAsType(source, R.id.ll_buttom_indicator, "field 'llButtomIndicator'", LinearLayout.class);
    // btn_skip only needs a click listener, so it is looked up as a plain View with no type check.
    target.btn_skip = Utils.findRequiredView(source, R.id.btn_skip, "field 'btn_skip'");
  }

  @Override
  public void unbind() {
    WelcomeGuideActivity target = this.target;
    // Because target is cleared first, calling unbind twice throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpGuide = null;
    target.llButtomIndicator = null;
    // Nulling the fields releases the views, so the activity no longer holds them after unbinding.
    target.btn_skip = null;

    super.unbind();
  }
}
