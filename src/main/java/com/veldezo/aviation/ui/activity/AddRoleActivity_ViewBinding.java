/*
 * Attaches AddRoleActivity's views and click handling to a view tree. The constructor looks up
 * each required view by id into the activity's fields and routes clicks on the hobby, area,
 * birthday, avatar and finish views to the activity's single onClick. It keeps each clickable view
 * so that unbind can remove their listeners, null the activity fields and drop the target. unbind
 * can succeed only once.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class AddRoleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddRoleActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131297349;

  private View view2131297348;

  private View view2131297350;

  private View view2131297702;

  private View view2131297379;

  @UiThread
  public AddRoleActivity_ViewBinding(AddRoleActivity target) {
    // With no root given, the search covers the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRoleActivity_ViewBinding(final AddRoleActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout without any of these views fails here.
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.rl_change_nickname = Utils.findRequiredViewAsType(source, R.id.rl_change_nickname, "field 'rl_change_nickname'", RelativeLayout.class);
    target.edNickname = Utils.findRequiredViewAsType(source, R.id.ed_nickname, "field 'edNickname'", EditText.class);
    target.imgUserAvatar = Utils.findRequiredViewAsType(source, R.id.imgUserAvatar, "field 'imgUserAvatar'", RoundedImageView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.layout_container = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layout_container'", RelativeLayout.class);
    // The hobby row is both a bound field and a click source, so it is found once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.rl_hobby, "field 'rlHobby' and method 'onClick'");
    target.rlHobby = Utils.castView(view, R.id.rl_hobby, "field 'rlHobby'", RelativeLayout.class);
    view2131297379 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach onClick, which
    // tells the source apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_area, "method 'onClick'");
    view2131297348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'onClick'");
    view2131297350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onClick'");
    view2131297349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_carry_out, "method 'onClick'");
    view2131297702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddRoleActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressbar = null;
    target.tv_area = null;
    target.rl_change_nickname = null;
    target.edNickname = null;
    target.imgUserAvatar = null;
    target.tv_birthday = null;
    target.layout_container = null;
    target.rlHobby = null;

    // Removing the listeners stops these views from calling into the released activity.
    view2131297379.setOnClickListener(null);
    view2131297379 = null;
    view2131297348.setOnClickListener(null);
    view2131297348 = null;
    view2131297350.setOnClickListener(null);
    view2131297350 = null;
    view2131297349.setOnClickListener(null);
    view2131297349 = null;
    view2131297702.setOnClickListener(null);
    view2131297702 = null;

    // Parent unbinding runs last, after this class has cleared its own references.
    super.unbind();
  }
}
