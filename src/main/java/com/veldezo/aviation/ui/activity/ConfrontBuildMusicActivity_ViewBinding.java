/*
 * Connects ConfrontBuildMusicActivity's annotated fields and callbacks to the views of its layout,
 * and later disconnects them. The constructor looks up each view in source, fails if one is absent
 * and assigns the typed fields. It attaches text watchers that forward onTextChanged from the
 * first three boxes to afterOne, afterTwo and afterThree, plus a debounced click listener on
 * tv_create_room that calls onClick. The view and watcher references are kept so that unbind can
 * detach exactly those listeners; unbind may run only once.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class ConfrontBuildMusicActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ConfrontBuildMusicActivity target;

  private View view2131296489;

  private TextWatcher view2131296489TextWatcher;

  private View view2131296491;

  private TextWatcher view2131296491TextWatcher;

  private View view2131296490;

  private TextWatcher view2131296490TextWatcher;

  private View view2131297950;

  @UiThread
  public ConfrontBuildMusicActivity_ViewBinding(ConfrontBuildMusicActivity target) {
    // Uses the window's decor view as the root for every lookup, so the content layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfrontBuildMusicActivity_ViewBinding(final ConfrontBuildMusicActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string appears in the failure message when the id is missing or the view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.ed_digital_one, "field 'edDigitalOne' and method 'afterOne'");
    target.edDigitalOne = Utils.castView(view, R.id.ed_digital_one, "field 'edDigitalOne'", EditText.class);
    view2131296489 = view;
    // Only onTextChanged forwards to the activity; the before and after callbacks stay empty,
    // which matches the TEXT_CHANGED callback chosen in the annotation.
    view2131296489TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterOne(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296489TextWatcher);
    view = Utils.findRequiredView(source, R.id.ed_digital_two, "field 'edDigitalTwo' and method 'afterTwo'");
    target.edDigitalTwo = Utils.castView(view, R.id.ed_digital_two, "field 'edDigitalTwo'", EditText.class);
    view2131296491 = view;
    view2131296491TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTwo(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296491TextWatcher);
    view = Utils.findRequiredView(source, R.id.ed_digital_three, "field 'edDigitalThree' and method 'afterThree'");
    target.edDigitalThree = Utils.castView(view, R.id.ed_digital_three, "field 'edDigitalThree'", EditText.class);
    view2131296490 = view;
    view2131296490TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterThree(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296490TextWatcher);
    // Box four, the progress bar and the hint are only assigned to fields; no listener is attached
    // to them.
    target.edDigitalFour = Utils.findRequiredViewAsType(source, R.id.ed_digital_four, "field 'edDigitalFour'", EditText.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_input_num_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_create_room, "method 'onClick'");
    view2131297950 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been let
    // through, which limits duplicate submissions from the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConfrontBuildMusicActivity target = this.target;
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds views after unbinding.
    target.edDigitalOne = null;
    target.edDigitalTwo = null;
    target.edDigitalThree = null;
    target.edDigitalFour = null;
    target.progressbar = null;
    target.tvHint = null;

    ((TextView) view2131296489).removeTextChangedListener(view2131296489TextWatcher);
    // Each watcher is removed using the same instance that was added, and then both the watcher
    // and view references are dropped.
    view2131296489TextWatcher = null;
    view2131296489 = null;
    ((TextView) view2131296491).removeTextChangedListener(view2131296491TextWatcher);
    view2131296491TextWatcher = null;
    view2131296491 = null;
    ((TextView) view2131296490).removeTextChangedListener(view2131296490TextWatcher);
    view2131296490TextWatcher = null;
    view2131296490 = null;

    view2131297950.setOnClickListener(null);
    view2131297950 = null;

    // The base binding's unbind runs last, after this class's own listeners are gone.
    super.unbind();
  }
}
