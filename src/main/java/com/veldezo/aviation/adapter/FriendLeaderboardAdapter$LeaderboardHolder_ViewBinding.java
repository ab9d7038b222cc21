/*
 * Connects a LeaderboardHolder's rank number text and medal image to its fields by resource id,
 * and releases them again. The constructor fails if either view is missing or has a different
 * type. unbind nulls both fields, after which the binding cannot be used again.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;

public class FriendLeaderboardAdapter$LeaderboardHolder_ViewBinding implements Unbinder {
  private FriendLeaderboardAdapter.LeaderboardHolder target;

  @UiThread
  public FriendLeaderboardAdapter$LeaderboardHolder_ViewBinding(
      FriendLeaderboardAdapter.LeaderboardHolder target, View source) {
    this.target = target;

    target.tvRankNumber = Utils.findRequiredViewAsType(source, R.id.tv_rank_number, "field 'tvRankNumber'", TextView.class);
    target.imgRankNumber = Utils.findRequiredViewAsType(source, R.id.img_rank_number, "field 'imgRankNumber'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendLeaderboardAdapter.LeaderboardHolder target = this.target;
    // Because the target is set to null just below, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRankNumber = null;
    target.imgRankNumber = null;
  }
}
