/*
 * Connects ConversationActivity's layout to its fields and click handling, then releases both. The
 * constructor finds each required view under the source root and assigns ten activity fields. It
 * also gives thirteen views a debounced click listener that passes the clicked view to the
 * activity's single onClick(View), so that method must tell the views apart by the view it
 * receives. Each clicked view is kept in its own field here. unbind nulls the activity fields,
 * detaches every listener, then lets the base class release its bindings, and it throws if called
 * twice.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class ConversationActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind, and unbind relies on that to reject a second
   * call.
   */
  private ConversationActivity target;

  /**
   * One field per clickable view, because several of these views are not stored on the activity
   * and unbind still has to reach them to clear their listeners.
   */
  private View view2131297953;

  private View view2131297951;

  private View view2131297813;

  private View view2131297442;

  private View view2131297443;

  private View view2131297445;

  private View view2131297434;

  private View view2131297455;

  private View view2131297437;

  private View view2131297425;

  private View view2131297702;

  private View view2131297272;

  private View view2131296838;

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
    // The base binding binds its own views first.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType both finds and type-checks the view, throwing with the description
    // text if the id is missing or the view has another type.
    target.rlChatTab = Utils.findRequiredViewAsType(source, R.id.rl_chat_tab, "field 'rlChatTab'", RelativeLayout.class);
    // This view is both a field and a click target, so it is found once, cast for the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tvToolbarRight' and method 'onClick'");
    target.tvToolbarRight = Utils.castView(view, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    view2131297953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so the shared handler can branch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle' and method 'onClick'");
    target.tvToolbarTitle = Utils.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    view2131297951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id comes from the io.rong.imkit library's R class rather than the app's, so the inflated
    // layout must contain that library's id.
    target.container = Utils.findRequiredView(source, io.rong.imkit.R.id.container, "field 'container'");
    // These three are bound without a type check, as plain View results of findRequiredView.
    target.layout_not_friend = Utils.findRequiredView(source, R.id.layout_not_friend, "field 'layout_not_friend'");
    target.progressbar = Utils.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.btn_add_black = Utils.findRequiredView(source, R.id.btn_add_black, "field 'btn_add_black'");
    target.bg_image = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'bg_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_unread_msg, "field 'tvUnreadMsg' and method 'onClick'");
    target.tvUnreadMsg = Utils.castView(view, R.id.tv_unread_msg, "field 'tvUnreadMsg'", TextView.class);
    view2131297813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_mask, "field 'imgMask' and method 'onClick'");
    target.imgMask = Utils.castView(view, R.id.img_mask, "field 'imgMask'", ImageView.class);
    view2131297442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are click targets only, with no activity field, so the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.layout_chat_remark, "method 'onClick'");
    view2131297443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_chat_user_detail, "method 'onClick'");
    view2131297445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_chat_circle_permission, "method 'onClick'");
    view2131297434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_switch_group, "method 'onClick'");
    view2131297455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_switch_account, "method 'onClick'");
    view2131297437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_recommend_friend, "method 'onClick'");
    view2131297425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_chat_complaint, "method 'onClick'");
    view2131297702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_friends, "method 'onClick'");
    view2131297272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last of the thirteen listeners, each routed into the same onClick.
    view = Utils.findRequiredView(source, R.id.li_chat_setting, "method 'onClick'");
    view2131296838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConversationActivity target = this.target;
    // A second unbind throws rather than clearing listeners on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field set in the constructor, so the activity stops holding views of
    // the released layout.
    target.rlChatTab = null;
    target.tvToolbarRight = null;
    target.tvToolbarTitle = null;
    target.container = null;
    target.layout_not_friend = null;
    target.progressbar = null;
    target.btn_add_black = null;
    target.bg_image = null;
    target.tvUnreadMsg = null;
    target.imgMask = null;

    // Clearing each listener drops the anonymous listener that holds the activity, so the view no
    // longer reaches it.
    view2131297953.setOnClickListener(null);
    view2131297953 = null;
    view2131297951.setOnClickListener(null);
    view2131297951 = null;
    view2131297813.setOnClickListener(null);
    view2131297813 = null;
    view2131297442.setOnClickListener(null);
    view2131297442 = null;
    view2131297443.setOnClickListener(null);
    view2131297443 = null;
    view2131297445.setOnClickListener(null);
    view2131297445 = null;
    view2131297434.setOnClickListener(null);
    view2131297434 = null;
    view2131297455.setOnClickListener(null);
    view2131297455 = null;
    view2131297437.setOnClickListener(null);
    view2131297437 = null;
    view2131297425.setOnClickListener(null);
    view2131297425 = null;
    view2131297702.setOnClickListener(null);
    view2131297702 = null;
    view2131297272.setOnClickListener(null);
    view2131297272 = null;
    view2131296838.setOnClickListener(null);
    view2131296838 = null;

    // The base class is released last, after this class's own views.
    super.unbind();
  }
}
