/*
 * ButterKnife binding for BaseFragment. The constructor finds the four optional toolbar views in
 * the fragment's inflated view and writes them to the fragment's protected fields. unbind, called
 * from onDestroyView, nulls them.
 */
package com.veldezo.aviation.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;

/**
 * Binds BaseFragment's optional toolbar views; each is null when the layout lacks it.
 */
public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvToolbarTitle = Utils.findOptionalViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.mTvToolbarRight = Utils.findOptionalViewAsType(source, R.id.tv_toolbar_right, "field 'mTvToolbarRight'", TextView.class);
    target.mImgToolbarRight = Utils.findOptionalViewAsType(source, R.id.img_toolbar_right, "field 'mImgToolbarRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    // unbind works only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvToolbarTitle = null;
    target.mTvToolbarRight = null;
    target.mImgToolbarRight = null;
  }
}
