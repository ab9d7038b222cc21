/*
 * Binds the tab strip and the pager of a MyCenterCollectionFragment by id, failing if either is
 * missing or of another type, and nulls them on unbind. A second unbind throws
 * IllegalStateException.
 */
package com.veldezo.aviation.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseFragment_ViewBinding;
import com.veldezo.aviation.widget.GaeViewPager;

public class MyCenterCollectionFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared on unbind to mark the binding as used up.
   */
  private MyCenterCollectionFragment target;

  @UiThread
  public MyCenterCollectionFragment_ViewBinding(MyCenterCollectionFragment target, View source) {
    super(target, source);

    this.target = target;

    target.stMonetary = Utils.findRequiredViewAsType(source, R.id.st_monetary, "field 'stMonetary'", SlidingTabLayout.class);
    target.gpChild = Utils.findRequiredViewAsType(source, R.id.gp_child, "field 'gpChild'", GaeViewPager.class);
  }

  @Override
  public void unbind() {
    MyCenterCollectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stMonetary = null;
    target.gpChild = null;

    // Base bindings are released after this class's own fields.
    super.unbind();
  }
}
