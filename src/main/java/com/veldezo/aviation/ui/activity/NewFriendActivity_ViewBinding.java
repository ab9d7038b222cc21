/*
 * ButterKnife view binding for NewFriendActivity. The constructor first lets the base binding bind
 * its views, then finds each view by id under the source view and casts it into the activity's
 * package-visible fields. unbind reverses this by nulling those fields. findRequiredViewAsType
 * throws when an id is missing or has another view type, and the quoted field name appears in the
 * message.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;
import com.veldezo.aviation.widget.CustomScrollViewPager;

public class NewFriendActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NewFriendActivity target;

  @UiThread
  public NewFriendActivity_ViewBinding(NewFriendActivity target) {
    // Using the window's decor view searches the whole window, so this must run after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewFriendActivity_ViewBinding(NewFriendActivity target, View source) {
    super(target, source);

    this.target = target;

    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vpgNoticeList = Utils.findRequiredViewAsType(source, R.id.vpg_notice_list, "field 'vpgNoticeList'", CustomScrollViewPager.class);
    target.tvNotifyFriend = Utils.findRequiredViewAsType(source, R.id.tv_notify_friend, "field 'tvNotifyFriend'", TextView.class);
    target.tvNotifyMention = Utils.findRequiredViewAsType(source, R.id.tv_notify_mention, "field 'tvNotifyMention'", TextView.class);
    target.tvNotifyChatGroup = Utils.findRequiredViewAsType(source, R.id.tv_notify_chat_group, "field 'tvNotifyChatGroup'", TextView.class);
  }

  @Override
  public void unbind() {
    NewFriendActivity target = this.target;
    // Nulling target right after the check makes a second unbind call throw instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressbar = null;
    target.tabLayout = null;
    target.vpgNoticeList = null;
    target.tvNotifyFriend = null;
    target.tvNotifyMention = null;
    target.tvNotifyChatGroup = null;

    // The base binding is released last, after this class's fields, mirroring the binding order.
    super.unbind();
  }
}
