/*
 * Connects ApplyForFriendActivity's view fields to the layout and wires the send button. The
 * constructor looks up each view by id and assigns it, and unbind later reverses that. Each
 * binding instance can be unbound once; a second call throws.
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
import com.veldezo.aviation.widget.FlowTagView;
import com.veldezo.aviation.widget.MaskTextView;

public class ApplyForFriendActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ApplyForFriendActivity target;

  private View btnSendView;

  @UiThread
  public ApplyForFriendActivity_ViewBinding(ApplyForFriendActivity target) {
    // Without an explicit root, views are searched in the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyForFriendActivity_ViewBinding(final ApplyForFriendActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or has another type,
    // so a layout that drops one of these ids fails at bind time.
    target.flowTagList = Utils.findRequiredViewAsType(source, R.id.flow_tag_list, "field 'flowTagList'", FlowTagView.class);
    target.imgUserAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'imgUserAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvKlNO = Utils.findRequiredViewAsType(source, R.id.tv_kl_NO, "field 'tvKlNO'", TextView.class);
    target.tvUserMobile = Utils.findRequiredViewAsType(source, R.id.tv_user_mobile, "field 'tvUserMobile'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    View view;
    // The button is fetched as a plain View because it serves both the field cast and the click
    // listener; the reference is kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", MaskTextView.class);
    btnSendView = view;
    // The debouncing listener ignores repeated clicks in quick succession, which limits duplicate
    // send requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvVerifyMessage = Utils.findRequiredViewAsType(source, R.id.tv_verify_message, "field 'tvVerifyMessage'", EditText.class);
    target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tvRoleName'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyForFriendActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowTagList = null;
    target.imgUserAvatar = null;
    target.tvNickname = null;
    target.tvKlNO = null;
    target.tvUserMobile = null;
    target.progressbar = null;
    target.btnSend = null;
    target.tvVerifyMessage = null;
    target.tvRoleName = null;

    // Removing the listener cuts the click path back into the activity.
    btnSendView.setOnClickListener(null);
    btnSendView = null;

    // The base binding's own fields are cleared last.
    super.unbind();
  }
}
