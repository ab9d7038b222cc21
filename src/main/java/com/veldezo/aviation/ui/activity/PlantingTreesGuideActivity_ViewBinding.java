/*
 * ButterKnife view binding for PlantingTreesGuideActivity. The constructor binds the base class's
 * views, then looks up the pager and the indicator row by id under the source view and stores them
 * in the activity. unbind nulls both and then releases the base binding. A missing id or wrong
 * view type makes findRequiredViewAsType throw.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class PlantingTreesGuideActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlantingTreesGuideActivity target;

  @UiThread
  public PlantingTreesGuideActivity_ViewBinding(PlantingTreesGuideActivity target) {
    // The decor view is searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlantingTreesGuideActivity_ViewBinding(PlantingTreesGuideActivity target, View source) {
    super(target, source);

    this.target = target;

    target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
    target.llButtomIndicator = Utils.findRequiredViewAsType(source, R.id.ll_buttom_indicator, "field 'llButtomIndicator'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlantingTreesGuideActivity target = this.target;
    // The guard plus nulling target makes a repeated unbind fail loudly rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpGuide = null;
    target.llButtomIndicator = null;

    super.unbind();
  }
}
