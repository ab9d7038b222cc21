/*
 * Looks up GroupSettingActivity's views under source, stores them in the activity's fields and
 * connects eight of them to its single onClick through debouncing listeners; unbind reverses all
 * of this. Each clickable view is found once with findRequiredView and then type-checked by
 * castView, so one lookup serves both the field and the listener. The view references kept here
 * let unbind remove listeners after the activity's fields are set to null. unbind may run only
 * once, because a second call finds target already null and throws.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;
import com.veldezo.aviation.widget.ChangeColorTxt;

public class GroupSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GroupSettingActivity target;

  /**
   * Each of these fields holds one clickable view so unbind can remove its listener later.
   */
  private View view2131297783;

  private View view2131297704;

  private View view2131297708;

  private View view2131297800;

  private View view2131297705;

  private View view2131297789;

  private View view2131297952;

  private View view2131297950;

  @UiThread
  public GroupSettingActivity_ViewBinding(GroupSettingActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupSettingActivity_ViewBinding(final GroupSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string goes into Butter Knife's exception when the id is missing, naming the
    // field and the method that need it.
    view = Utils.findRequiredView(source, R.id.tv_group_avatar, "field 'tvGroupAvatar' and method 'onClick'");
    // castView throws if the view is not a ChangeColorTxt, so every tab id in the layout must use
    // that widget.
    target.tvGroupAvatar = Utils.castView(view, R.id.tv_group_avatar, "field 'tvGroupAvatar'", ChangeColorTxt.class);
    view2131297783 = view;
    // All listeners forward to the same onClick, which branches on view id. Debouncing drops a
    // second tap, even one on another bound view, until the main thread posts the reset, so a fast
    // double tap does not switch tabs or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chage_group_name, "field 'tvChageGroupName' and method 'onClick'");
    target.tvChageGroupName = Utils.castView(view, R.id.tv_chage_group_name, "field 'tvChageGroupName'", ChangeColorTxt.class);
    view2131297704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat_record, "field 'tvChatRecord' and method 'onClick'");
    target.tvChatRecord = Utils.castView(view, R.id.tv_chat_record, "field 'tvChatRecord'", ChangeColorTxt.class);
    view2131297708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_initiate_invitation, "field 'tvInitiateInvitation' and method 'onClick'");
    target.tvInitiateInvitation = Utils.castView(view, R.id.tv_initiate_invitation, "field 'tvInitiateInvitation'", ChangeColorTxt.class);
    view2131297800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_transfer_permissions, "field 'tvTransferPermissions' and method 'onClick'");
    target.tvTransferPermissions = Utils.castView(view, R.id.tv_transfer_permissions, "field 'tvTransferPermissions'", ChangeColorTxt.class);
    // The reference is paired with its view by name in unbind, so the order in which these fields
    // are filled does not matter.
    view2131297952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_setting, "field 'tvGroupSetting' and method 'onClick'");
    target.tvGroupSetting = Utils.castView(view, R.id.tv_group_setting, "field 'tvGroupSetting'", ChangeColorTxt.class);
    view2131297789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chage_my_info, "field 'tvChageMyInfo' and method 'onClick'");
    target.tvChageMyInfo = Utils.castView(view, R.id.tv_chage_my_info, "field 'tvChageMyInfo'", ChangeColorTxt.class);
    view2131297705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // progressbar has no click handler, so it gets one typed lookup and no stored view reference.
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tvToolbarRight' and method 'onClick'");
    // tv_toolbar_right is also searched under source; with the one-argument constructor that is
    // the decor view, so a toolbar outside the content layout is still found.
    target.tvToolbarRight = Utils.castView(view, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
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
    GroupSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind throw.
    this.target = null;

    target.tvGroupAvatar = null;
    target.tvChageGroupName = null;
    target.tvChatRecord = null;
    target.tvInitiateInvitation = null;
    target.tvTransferPermissions = null;
    target.tvGroupSetting = null;
    target.tvChageMyInfo = null;
    target.progressbar = null;
    target.tvToolbarRight = null;

    // Listeners are removed after the fields are cleared; the separate view references are what
    // make that possible.
    view2131297783.setOnClickListener(null);
    view2131297783 = null;
    view2131297704.setOnClickListener(null);
    view2131297704 = null;
    view2131297708.setOnClickListener(null);
    view2131297708 = null;
    view2131297800.setOnClickListener(null);
    view2131297800 = null;
    view2131297952.setOnClickListener(null);
    view2131297952 = null;
    view2131297789.setOnClickListener(null);
    view2131297789 = null;
    view2131297705.setOnClickListener(null);
    view2131297705 = null;
    view2131297950.setOnClickListener(null);
    view2131297950 = null;

    // The base binding clears its own bindings last.
    super.unbind();
  }
}
