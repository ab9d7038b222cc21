/*
 * Wires PersonalCenterFragment's views when the binding is constructed. The toolbar text is only
 * looked up. Each of the nine menu entries is looked up, cast to ChangeColorTxt, stored on the
 * fragment, kept in a field here, and given a debounced listener that passes the tapped view to
 * onClikc. Because all nine entries share one handler, onClikc has to tell them apart by the view
 * it receives. unbind undoes all of this once: it clears the fragment's fields, detaches every
 * listener through the views kept here, and then releases the base binding.
 */
package com.veldezo.aviation.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseFragment_ViewBinding;
import com.veldezo.aviation.widget.ChangeColorTxt;

/**
 * Binds PersonalCenterFragment's side-menu entries and routes their clicks to onClikc.
 */
public class PersonalCenterFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private PersonalCenterFragment target;

  /**
   * Each of these fields keeps one clickable entry. unbind needs them to remove the listeners
   * after the fragment's own fields have already been cleared.
   */
  private View view2131298282;

  private View view2131298548;

  private View view2131298549;

  private View view2131298550;

  private View view2131298551;

  private View view2131298552;

  private View view2131298553;

  private View view2131298554;

  private View view2131298555;

  @UiThread
  public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
    // The base binding receives the same target and source and runs before any of this class's
    // lookups.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the layout lacks this id or
    // holds a different type there. A broken layout therefore fails at bind time rather than
    // leaving a null field to be hit later.
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    // A single lookup serves both the field and the click handler. The description names both
    // uses, so a failure message points at either one.
    view = Utils.findRequiredView(source, R.id.tv_personal_information, "field 'tvPersonalInformation' and method 'onClikc'");
    target.tvPersonalInformation = Utils.castView(view, R.id.tv_personal_information, "field 'tvPersonalInformation'", ChangeColorTxt.class);
    // Kept here so unbind can still reach this view after target.tvPersonalInformation has been
    // set to null.
    view2131298282 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending. A quick double tap on an entry therefore reaches onClikc only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped entry, the same object that was stored in the fragment's field just
        // above.
        target.onClikc(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_collection, "field 'tvMyCollection' and method 'onClikc'");
    target.tvMyCollection = Utils.castView(view, R.id.tv_my_collection, "field 'tvMyCollection'", ChangeColorTxt.class);
    view2131298548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClikc(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_role, "field 'tvAccountRole' and method 'onClikc'");
    target.tvAccountRole = Utils.castView(view, R.id.tv_account_role, "field 'tvAccountRole'", ChangeColorTxt.class);
    view2131298549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClikc(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kl_wallet, "field 'tvKlWallet' and method 'onClikc'");
    target.tvKlWallet = Utils.castView(view, R.id.tv_kl_wallet, "field 'tvKlWallet'", ChangeColorTxt.class);
    view2131298550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClikc(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_system_msg, "field 'tvSystemMsg' and method 'onClikc'");
    target.tvSystemMsg = Utils.castView(view, R.id.tv_system_msg, "field 'tvSystemMsg'", ChangeColorTxt.class);
    view2131298551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClikc(p0);
      }
    });
    // The id is tv_setting, while the fragment field keeps its own spelling, tvSeting.
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSeting' and method 'onClikc'");
    target.tvSeting = Utils.castView(view, R.id.tv_setting, "field 'tvSeting'", ChangeColorTxt.class);
    view2131298552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClikc(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "field 'tvAboutUs' and method 'onClikc'");
    target.tvAboutUs = Utils.castView(view, R.id.tv_about_us, "field 'tvAboutUs'", ChangeColorTxt.class);
    view2131298553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClikc(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback_submit, "field 'tvFeedbackSubmit' and method 'onClikc'");
    target.tvFeedbackSubmit = Utils.castView(view, R.id.tv_feedback_submit, "field 'tvFeedbackSubmit'", ChangeColorTxt.class);
    view2131298554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClikc(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_contact, "field 'tvAllContact' and method 'onClikc'");
    target.tvAllContact = Utils.castView(view, R.id.tv_all_contact, "field 'tvAllContact'", ChangeColorTxt.class);
    view2131298555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClikc(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing. A repeated
    // unbind then throws instead of working on a fragment that has already been cleared.
    PersonalCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view references lets these views be freed even if the fragment object
    // itself is kept.
    target.tvToolbarRight = null;
    target.tvPersonalInformation = null;
    target.tvMyCollection = null;
    target.tvAccountRole = null;
    target.tvKlWallet = null;
    target.tvSystemMsg = null;
    target.tvSeting = null;
    target.tvAboutUs = null;
    target.tvFeedbackSubmit = null;
    target.tvAllContact = null;

    // Listeners are removed through the views kept in this class, because the fragment's fields
    // are already null at this point. Each kept view is then released too.
    view2131298282.setOnClickListener(null);
    view2131298282 = null;
    view2131298548.setOnClickListener(null);
    view2131298548 = null;
    view2131298549.setOnClickListener(null);
    view2131298549 = null;
    view2131298550.setOnClickListener(null);
    view2131298550 = null;
    view2131298551.setOnClickListener(null);
    view2131298551 = null;
    view2131298552.setOnClickListener(null);
    view2131298552 = null;
    view2131298553.setOnClickListener(null);
    view2131298553 = null;
    view2131298554.setOnClickListener(null);
    view2131298554 = null;
    view2131298555.setOnClickListener(null);
    view2131298555 = null;

    // The base binding is released last, after everything this class bound.
    super.unbind();
  }
}
