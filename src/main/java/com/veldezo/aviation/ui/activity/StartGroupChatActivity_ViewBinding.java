/*
 * Binds StartGroupChatActivity's progressBar field and wires the clickable view looked up below to
 * target.onClick through a debouncing listener, using the window's decor view when no source is
 * given. unbind throws if called a second time; otherwise it clears the field, detaches the
 * listener and calls the base unbind.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class StartGroupChatActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StartGroupChatActivity target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View onClickView;

  @UiThread
  public StartGroupChatActivity_ViewBinding(StartGroupChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartGroupChatActivity_ViewBinding(final StartGroupChatActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, 2131296995, "field 'progressBar'", ProgressBar.class);
    // This view has no matching field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, 2131297950, "method 'onClick'");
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
    StartGroupChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;

    onClickView.setOnClickListener(null);
    onClickView = null;

    super.unbind();
  }
}
