/*
 * Binds ForgetPassWordActivity's toolbar, pager, tab indicator, progress view and the two tab
 * titles after the base class has bound its own views. Both titles also route clicks to TvOnclick
 * through debouncing listeners. unbind reverses the work in the opposite order: it clears the
 * fields, detaches the click listeners and finally calls the base unbind. Calling unbind twice
 * throws.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class ForgetPassWordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgetPassWordActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131297897;

  private View view2131297829;

  @UiThread
  public ForgetPassWordActivity_ViewBinding(ForgetPassWordActivity target) {
    // With no explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassWordActivity_ViewBinding(final ForgetPassWordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_phone_retrieve_password, "field 'tvPhoneRetrievePassword' and method 'TvOnclick'");
    // The view is first found as a plain View for the listener, then cast; the cast throws if the
    // layout element is not a TextView.
    target.tvPhoneRetrievePassword = Utils.castView(view, R.id.tv_phone_retrieve_password, "field 'tvPhoneRetrievePassword'", TextView.class);
    view2131297897 = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before TvOnclick is
    // called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.TvOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mailbox_retrieve_psd, "field 'tvMailboxRetrievePsd' and method 'TvOnclick'");
    target.tvMailboxRetrievePsd = Utils.castView(view, R.id.tv_mailbox_retrieve_psd, "field 'tvMailboxRetrievePsd'", TextView.class);
    view2131297829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.TvOnclick(p0);
      }
    });
    target.ivTabBottom = Utils.findRequiredViewAsType(source, R.id.iv_tab_bottom, "field 'ivTabBottom'", ImageView.class);
    target.vpgForgetPassword = Utils.findRequiredViewAsType(source, R.id.vpg_forget_password, "field 'vpgForgetPassword'", ViewPager.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.progressbar = Utils.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
  }

  @Override
  public void unbind() {
    ForgetPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneRetrievePassword = null;
    target.tvMailboxRetrievePsd = null;
    target.ivTabBottom = null;
    target.vpgForgetPassword = null;
    target.rlToolbar = null;
    target.progressbar = null;

    // Listeners are removed so that the views no longer hold references back to the activity.
    view2131297897.setOnClickListener(null);
    view2131297897 = null;
    view2131297829.setOnClickListener(null);
    view2131297829 = null;

    // The base class unbinds last, after this class has cleared its own fields.
    super.unbind();
  }
}
