/*
 * Connects a FriendVerificationActivity to its layout. The constructor looks up eight views by id
 * into the activity's fields and attaches debouncing click listeners to the refuse and agree
 * buttons, both of which call onClick. The two button views are kept so that unbind can detach
 * their listeners after nulling the fields. unbind works once and throws on a second call.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class FriendVerificationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FriendVerificationActivity target;

  /**
   * Holds the btn_fefuse view so that unbind can clear its listener.
   */
  private View view7f09006b;

  /**
   * Holds the btn_agree view for the same reason.
   */
  private View view7f090055;

  @UiThread
  public FriendVerificationActivity_ViewBinding(FriendVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendVerificationActivity_ViewBinding(FriendVerificationActivity target, View source) {
    super(target, source);
    this.target = target;

    // Reused for both button lookups. Each result is copied into its own field before the next
    // lookup overwrites it.
    View view;
    target.imgUserAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'imgUserAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.tvKlNo = Utils.findRequiredViewAsType(source, R.id.tv_kl_no, "field 'tvKlNo'", TextView.class);
    target.tvUserMobile = Utils.findRequiredViewAsType(source, R.id.tv_user_mobile, "field 'tvUserMobile'", TextView.class);
    // The message view must really be an EditText, matching the activity's field type; a view of
    // another type fails here.
    target.tvVerifyMessage = Utils.findRequiredViewAsType(source, R.id.tv_verify_message, "field 'tvVerifyMessage'", EditText.class);
    target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tvRoleName'", TextView.class);
    target.tvVerifyPrompt = Utils.findRequiredViewAsType(source, R.id.tv_verify_prompt, "field 'tvVerifyPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_fefuse, "method 'onClick'");
    view7f09006b = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls onClick only once and starts no second request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onClick'");
    view7f090055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FriendVerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserAvatar = null;
    target.tvNickName = null;
    target.progressbar = null;
    target.tvKlNo = null;
    target.tvUserMobile = null;
    target.tvVerifyMessage = null;
    target.tvRoleName = null;
    target.tvVerifyPrompt = null;

    // Removing the listeners means the buttons no longer reach the activity through these
    // callbacks after unbind.
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
    view7f090055.setOnClickListener(null);
    view7f090055 = null;

    super.unbind();
  }
}
