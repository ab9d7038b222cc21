/*
 * Connects the home fragment to its inflated layout. The constructor looks up each required view
 * and casts it to the field's type. It attaches click handlers that all forward to the fragment's
 * one onClick, and the left head shortcut also gets a long-click handler. Views that carry
 * listeners are kept in this class's own fields so unbind can detach them; unbind then nulls every
 * fragment field and hands over to the base binding. The order is fixed: construct once, unbind at
 * most once.
 */
package com.veldezo.aviation.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseFragment_ViewBinding;

public class KLHomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null only between construction and unbind.
   */
  private KLHomeFragment target;

  /**
   * Views that carry listeners; unbind clears the listeners through these references.
   */
  private View view2131296643;

  private View view2131296665;

  private View view2131297380;

  private View view2131296645;

  private View view2131297333;

  private View view2131296714;

  private View view2131296715;

  private View view2131296860;

  @UiThread
  public KLHomeFragment_ViewBinding(final KLHomeFragment target, View source) {
    // The base binding runs first, so its fields are bound before this subclass adds its own
    // views.
    super(target, source);

    this.target = target;

    // Throws if the id is absent or the view is not a RecyclerView, quoting the field name in the
    // message.
    target.rcyChat = Utils.findRequiredViewAsType(source, R.id.recycler_view_chat, "field 'rcyChat'", RecyclerView.class);
    target.layoutRelative = Utils.findRequiredViewAsType(source, R.id.layout_relative, "field 'layoutRelative'", RelativeLayout.class);
    target.rlyChatGroup = Utils.findRequiredViewAsType(source, R.id.rly_chat_group, "field 'rlyChatGroup'", RecyclerView.class);
    target.dragAvatar = Utils.findRequiredViewAsType(source, R.id.drag_avatar, "field 'dragAvatar'", RoundedImageView.class);
    target.flChat = Utils.findRequiredViewAsType(source, R.id.fl_chat, "field 'flChat'", FrameLayout.class);
    View view;
    // One lookup serves the field and two handlers, so the description lists all three uses for
    // the error message.
    view = Utils.findRequiredView(source, R.id.img_left_head_shortcut, "field 'imgLeftHeadShortcut', method 'onClick', and method 'onLongLeftShortcut'");
    // castView checks the view already found against ImageView and throws on a mismatch, so a bad
    // cast does not surface later.
    target.imgLeftHeadShortcut = Utils.castView(view, R.id.img_left_head_shortcut, "field 'imgLeftHeadShortcut'", ImageView.class);
    view2131296643 = view;
    // The debouncing listener drops a click that arrives before the previous one has been let
    // through on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The result comes from onLongLeftShortcut. Returning true consumes the event, so the click
    // listener is not also fired when the finger lifts.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongLeftShortcut(p0);
      }
    });
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    target.rlWindowCurtains = Utils.findRequiredViewAsType(source, R.id.rl_window_curtains, "field 'rlWindowCurtains'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_right_head_shortcut, "field 'imgRightHeadShortcut' and method 'onClick'");
    target.imgRightHeadShortcut = Utils.castView(view, R.id.img_right_head_shortcut, "field 'imgRightHeadShortcut'", ImageView.class);
    view2131296665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_home_toolbar, "field 'rlHomeToolbar' and method 'onClick'");
    target.rlHomeToolbar = Utils.castView(view, R.id.rl_home_toolbar, "field 'rlHomeToolbar'", RelativeLayout.class);
    view2131297380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.img_mask, "field 'imgMask' and method 'onClick'");
    target.imgMask = Utils.castView(view, R.id.img_mask, "field 'imgMask'", ImageView.class);
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTouch = Utils.findRequiredViewAsType(source, R.id.rl_touch, "field 'rlTouch'", RelativeLayout.class);
    target.search_contact = Utils.findRequiredViewAsType(source, R.id.search_contact, "field 'search_contact'", SearchView.class);
    // Bound as a plain View, so no type check is made for this field.
    target.btn_search_contact = Utils.findRequiredView(source, R.id.btn_search_contact, "field 'btn_search_contact'");
    view = Utils.findRequiredView(source, R.id.rela_guide, "field 'relaGuide' and method 'onClick'");
    target.relaGuide = Utils.castView(view, R.id.rela_guide, "field 'relaGuide'", RelativeLayout.class);
    view2131297333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_guide_jump, "field 'ivGuideJump' and method 'onClick'");
    target.ivGuideJump = Utils.castView(view, R.id.iv_guide_jump, "field 'ivGuideJump'", ImageView.class);
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_guide_next, "field 'ivGuideNext' and method 'onClick'");
    target.ivGuideNext = Utils.castView(view, R.id.iv_guide_next, "field 'ivGuideNext'", ImageView.class);
    view2131296715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llFour is bound as a RelativeLayout while the other three guide panels are LinearLayouts, so
    // the layout must match each type.
    target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_guide_one, "field 'llOne'", LinearLayout.class);
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_guide_two, "field 'llTwo'", LinearLayout.class);
    target.llThree = Utils.findRequiredViewAsType(source, R.id.ll_guide_three, "field 'llThree'", LinearLayout.class);
    target.llFour = Utils.findRequiredViewAsType(source, R.id.ll_guide_four, "field 'llFour'", RelativeLayout.class);
    // This search-box view gets a handler but no fragment field; only this binding keeps a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.li_search_box, "method 'onClick'");
    view2131296860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    KLHomeFragment target = this.target;
    // A second call throws rather than touching listener views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no views once its view hierarchy is gone.
    target.rcyChat = null;
    target.layoutRelative = null;
    target.rlyChatGroup = null;
    target.dragAvatar = null;
    target.flChat = null;
    target.imgLeftHeadShortcut = null;
    target.rlShare = null;
    target.rlWindowCurtains = null;
    target.imgRightHeadShortcut = null;
    target.tvToolbarTitle = null;
    target.rlHomeToolbar = null;
    target.progressbar = null;
    target.imgMask = null;
    target.rlTouch = null;
    target.search_contact = null;
    target.btn_search_contact = null;
    target.relaGuide = null;
    target.ivGuideJump = null;
    target.ivGuideNext = null;
    target.llOne = null;
    target.llTwo = null;
    target.llThree = null;
    target.llFour = null;

    // The left shortcut carries two listeners, so both are removed before the reference is
    // dropped.
    view2131296643.setOnClickListener(null);
    view2131296643.setOnLongClickListener(null);
    view2131296643 = null;
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
    view2131297380.setOnClickListener(null);
    view2131297380 = null;
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131297333.setOnClickListener(null);
    view2131297333 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
    view2131296860.setOnClickListener(null);
    view2131296860 = null;

    // The base binding is torn down last, the reverse of the constructor's order.
    super.unbind();
  }
}
