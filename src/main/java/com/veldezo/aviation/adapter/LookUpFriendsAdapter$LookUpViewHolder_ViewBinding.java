/*
 * Connects the views of one search-result row to the holder fields of
 * LookUpFriendsAdapter.LookUpViewHolder, and later detaches them. The constructor looks up each
 * child of the row view by its layout ID and stores it, casting it where a type is given, so it
 * must run once per holder before any field is read. unbind clears the stored target and all of
 * those fields, and a second call throws.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.widget.DashLineView;

public class LookUpFriendsAdapter$LookUpViewHolder_ViewBinding implements Unbinder {
  private LookUpFriendsAdapter.LookUpViewHolder target;

  /**
   * Every lookup is required. If the row layout lacks any of these IDs, or holds a view of a
   * different type, it fails here with an exception naming the field, instead of leaving a null
   * field that would crash later in onBindViewHolder.
   */
  @UiThread
  public LookUpFriendsAdapter$LookUpViewHolder_ViewBinding(LookUpFriendsAdapter.LookUpViewHolder target,
      View source) {
    this.target = target;

    target.liInformationTitle = Utils.findRequiredViewAsType(source, R.id.li_information_title, "field 'liInformationTitle'", LinearLayout.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.dashView = Utils.findRequiredViewAsType(source, R.id.dash_view, "field 'dashView'", DashLineView.class);
    // realizationView is kept as a plain View because the adapter only ever changes its
    // visibility.
    target.realizationView = Utils.findRequiredView(source, R.id.realization_view, "field 'realizationView'");
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    target.tvKlNO = Utils.findRequiredViewAsType(source, R.id.tv_kl_NO, "field 'tvKlNO'", TextView.class);
    target.tvUserMobile = Utils.findRequiredViewAsType(source, R.id.tv_user_mobile, "field 'tvUserMobile'", TextView.class);
    target.imgUserAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'imgUserAvatar'", RoundedImageView.class);
    target.liPersonal = Utils.findRequiredViewAsType(source, R.id.li_personal, "field 'liPersonal'", LinearLayout.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvPersonalCreed = Utils.findRequiredViewAsType(source, R.id.tv_personal_creed, "field 'tvPersonalCreed'", TextView.class);
  }

  /**
   * Nulling this.target first marks the binding as spent, which is how the check below detects a
   * repeated call.
   */
  @Override
  @CallSuper
  public void unbind() {
    LookUpFriendsAdapter.LookUpViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liInformationTitle = null;
    target.tvTitleName = null;
    target.dashView = null;
    target.realizationView = null;
    target.tvUserName = null;
    target.tvKlNO = null;
    target.tvUserMobile = null;
    target.imgUserAvatar = null;
    target.liPersonal = null;
    target.tvGroupName = null;
    target.tvPersonalCreed = null;
  }
}
