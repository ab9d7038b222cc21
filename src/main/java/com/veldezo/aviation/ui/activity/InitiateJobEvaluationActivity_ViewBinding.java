/*
 * Connects an InitiateJobEvaluationActivity to its layout views and later undoes that connection.
 * The constructor looks up the progress bar and the toolbar's right-hand view under the given root
 * and stores the bar in the activity. Debounced clicks on the right view go to the activity's
 * onClick. unbind reverses each step before running the base binding's own unbind.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class InitiateJobEvaluationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InitiateJobEvaluationActivity target;

  private View view2131297950;

  @UiThread
  public InitiateJobEvaluationActivity_ViewBinding(InitiateJobEvaluationActivity target) {
    // With no root given, the window's decor view is searched, so the views must already be in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitiateJobEvaluationActivity_ViewBinding(final InitiateJobEvaluationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "method 'onClick'");
    view2131297950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InitiateJobEvaluationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressbar = null;

    view2131297950.setOnClickListener(null);
    view2131297950 = null;

    super.unbind();
  }
}
