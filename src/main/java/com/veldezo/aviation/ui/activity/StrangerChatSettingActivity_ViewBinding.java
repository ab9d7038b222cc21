/*
 * Binds the progressbar field of StrangerChatSettingActivity and routes clicks on the
 * clear-history view to target.onClick through a debouncing listener, using the window's decor
 * view when no source is given. unbind clears the field and the listener once and throws on any
 * later call.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class StrangerChatSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StrangerChatSettingActivity target;

  private View onClickView;

  @UiThread
  public StrangerChatSettingActivity_ViewBinding(StrangerChatSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrangerChatSettingActivity_ViewBinding(final StrangerChatSettingActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.progressbar = Utils.findRequiredViewAsType(source, 2131296995, "field 'progressbar'", ProgressBar.class);
    // The id here matches the one onClick checks, so every debounced click reaches the
    // clear-history branch.
    view = Utils.findRequiredView(source, 2131297718, "method 'onClick'");
    onClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StrangerChatSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind throw.
    this.target = null;

    target.progressbar = null;

    onClickView.setOnClickListener(null);
    onClickView = null;

    super.unbind();
  }
}
