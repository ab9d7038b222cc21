/*
 * Connects ShortcutOptionActivity's annotated fields and its click handler to views found under a
 * source view, and undoes that in unbind. The one-argument constructor uses the window's decor
 * view as the source; the two-argument one looks up each view, failing if a required view is
 * missing or of the wrong type, and routes clicks on the telescopic image to target.onClick
 * through a debouncing listener. unbind may succeed only once: it clears the fields and the
 * listener, then lets the base class unbind.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class ShortcutOptionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShortcutOptionActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View telescopicControlView;

  @UiThread
  public ShortcutOptionActivity_ViewBinding(ShortcutOptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShortcutOptionActivity_ViewBinding(final ShortcutOptionActivity target, View source) {
    // The base binding runs first, before this class assigns its own fields.
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the imgTelescopicControl field and the click handler, which is why
    // the error text names both.
    view = Utils.findRequiredView(source, R.id.img_telescopic_control, "field 'imgTelescopicControl' and method 'onClick'");
    target.imgTelescopicControl = Utils.castView(view, R.id.img_telescopic_control, "field 'imgTelescopicControl'", ImageView.class);
    telescopicControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlyOptionList = Utils.findRequiredViewAsType(source, R.id.rly_option_list, "field 'rlyOptionList'", RecyclerView.class);
    target.liHideList = Utils.findRequiredViewAsType(source, R.id.li_hide_list, "field 'liHideList'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, 2131296995, "field 'progressBar'", ProgressBar.class);
    target.rlyOptionOn = Utils.findRequiredViewAsType(source, R.id.rly_option_on, "field 'rlyOptionOn'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShortcutOptionActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTelescopicControl = null;
    target.rlyOptionList = null;
    target.liHideList = null;
    target.progressBar = null;
    target.rlyOptionOn = null;

    telescopicControlView.setOnClickListener(null);
    telescopicControlView = null;

    super.unbind();
  }
}
