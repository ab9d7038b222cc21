/*
 * Wires ConfrontBuildingGroupActivity's views to its fields and handlers, and later undoes that
 * wiring. The constructor looks up each required view under the source root and stores it on the
 * activity. The first three digit inputs get a text watcher that forwards onTextChanged to
 * afterOne, afterTwo and afterThree. The toolbar's right text gets a debounced click listener that
 * calls onClick. Each wired view and its watcher are also kept in this class so unbind can detach
 * exactly those listeners, and unbind works only once.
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

public class ConfrontBuildingGroupActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which clears it and uses the null to reject a second
   * call.
   */
  private ConfrontBuildingGroupActivity target;

  /**
   * Each view is kept beside its watcher so unbind can pass the same watcher instance to
   * removeTextChangedListener; without it the watcher could not be detached.
   */
  private View view2131297023;

  private TextWatcher view2131297023TextWatcher;

  private View view2131297024;

  private TextWatcher view2131297024TextWatcher;

  private View view2131297025;

  private TextWatcher view2131297025TextWatcher;

  private View view2131297327;

  @UiThread
  public ConfrontBuildingGroupActivity_ViewBinding(ConfrontBuildingGroupActivity target) {
    // Searches from the window's decor view, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfrontBuildingGroupActivity_ViewBinding(ConfrontBuildingGroupActivity target,
      View source) {
    // The base binding handles its own views before this class binds the rest.
    super(target, source);

    this.target = target;

    View view;
    TextWatcher textWatcher;
    // findRequiredView throws if the id is absent, and the description text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ed_digital_one, "field 'edDigitalOne' and method 'afterOne'");
    // castView fails with the given description unless the view is an EditText.
    target.edDigitalOne = Utils.castView(view, R.id.ed_digital_one, "field 'edDigitalOne'", EditText.class);
    view2131297023 = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged reaches the activity, with its four arguments unchanged; the other
        // two callbacks do nothing.
        target.afterOne(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    view2131297023TextWatcher = textWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    view = Utils.findRequiredView(source, R.id.ed_digital_two, "field 'edDigitalTwo' and method 'afterTwo'");
    target.edDigitalTwo = Utils.castView(view, R.id.ed_digital_two, "field 'edDigitalTwo'", EditText.class);
    view2131297024 = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTwo(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    view2131297024TextWatcher = textWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    view = Utils.findRequiredView(source, R.id.ed_digital_three, "field 'edDigitalThree' and method 'afterThree'");
    target.edDigitalThree = Utils.castView(view, R.id.ed_digital_three, "field 'edDigitalThree'", EditText.class);
    view2131297025 = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterThree(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    view2131297025TextWatcher = textWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    // The fourth digit field gets no watcher, so typing there calls nothing in the activity
    // through this binding.
    target.edDigitalFour = Utils.findRequiredViewAsType(source, R.id.ed_digital_four, "field 'edDigitalFour'", EditText.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "method 'onClick'");
    view2131297327 = view;
    // DebouncingOnClickListener ignores clicks that come too soon after one it has handled, so a
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConfrontBuildingGroupActivity target = this.target;
    // A second unbind throws instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the bound views.
    target.edDigitalOne = null;
    target.edDigitalTwo = null;
    target.edDigitalThree = null;
    target.edDigitalFour = null;
    target.progressbar = null;

    ((TextView) view2131297023).removeTextChangedListener(view2131297023TextWatcher);
    view2131297023TextWatcher = null;
    view2131297023 = null;
    ((TextView) view2131297024).removeTextChangedListener(view2131297024TextWatcher);
    view2131297024TextWatcher = null;
    view2131297024 = null;
    ((TextView) view2131297025).removeTextChangedListener(view2131297025TextWatcher);
    view2131297025TextWatcher = null;
    view2131297025 = null;

    // Clearing the listener releases the anonymous listener, which holds the activity.
    view2131297327.setOnClickListener(null);
    view2131297327 = null;

    // The base class releases its own bindings only after this class has released its views.
    super.unbind();
  }
}
