/*
 * ButterKnife binding for ReflectRMBActivity. It binds no fields; it only finds tv_add_bank_card
 * and routes its clicks to the activity's package-visible onClick. It keeps that view so unbind
 * can detach the listener.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class ReflectRMBActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReflectRMBActivity target;

  private View addBankCardView;

  @UiThread
  public ReflectRMBActivity_ViewBinding(ReflectRMBActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReflectRMBActivity_ViewBinding(final ReflectRMBActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_add_bank_card, "method 'onClick'");
    addBankCardView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been posted,
    // so a double tap opens the bank-card screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops it from holding the activity through target after unbinding.
    addBankCardView.setOnClickListener(null);
    addBankCardView = null;

    super.unbind();
  }
}
