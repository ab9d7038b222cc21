/*
 * Binds the views of a FriendScoreActivity layout to the activity's fields and releases them
 * again. Construction looks up each view by id in the source view and fails if one is missing or
 * has another type. unbind nulls the same fields once, and a second call throws.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class FriendScoreActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FriendScoreActivity target;

  @UiThread
  public FriendScoreActivity_ViewBinding(FriendScoreActivity target) {
    // With no source view given, the whole window decor view is searched, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendScoreActivity_ViewBinding(FriendScoreActivity target, View source) {
    // The base binding runs first and sets its own fields before the lookups below.
    super(target, source);
    this.target = target;

    // The field name differs from the id here: vpgPersonlSetting is bound to vpg_personl_score.
    // The quoted text only labels the field in the error raised when the view is missing or has
    // the wrong type.
    target.vpgPersonlSetting = Utils.findRequiredViewAsType(source, R.id.vpg_personl_score, "field 'vpgPersonlSetting'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    // The avatar must be a RoundedImageView in the layout, not just any ImageView, or this lookup
    // fails.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSexOld = Utils.findRequiredViewAsType(source, R.id.tv_sex_old, "field 'tvSexOld'", TextView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tvConstellation'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_Address, "field 'tvAddress'", TextView.class);
    target.pbCharm = Utils.findRequiredViewAsType(source, R.id.pbCharm, "field 'pbCharm'", ProgressBar.class);
    target.pbIntegrity = Utils.findRequiredViewAsType(source, R.id.pbIntegrity, "field 'pbIntegrity'", ProgressBar.class);
    target.tvPbCharm = Utils.findRequiredViewAsType(source, R.id.tvPbCharm, "field 'tvPbCharm'", TextView.class);
    target.tvPbIntegrity = Utils.findRequiredViewAsType(source, R.id.tvPbIntegrity, "field 'tvPbIntegrity'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendScoreActivity target = this.target;
    // Clearing target before nulling the fields marks the binding as spent. A second unbind hits
    // this check and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpgPersonlSetting = null;
    target.tabLayout = null;
    target.progressbar = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvSexOld = null;
    target.tvConstellation = null;
    target.tvAddress = null;
    target.pbCharm = null;
    target.pbIntegrity = null;
    target.tvPbCharm = null;
    target.tvPbIntegrity = null;

    // The base class clears its own bindings last, after every field of this class is nulled.
    super.unbind();
  }
}
