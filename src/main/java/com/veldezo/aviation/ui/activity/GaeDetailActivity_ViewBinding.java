/*
 * ButterKnife view binding for GaeDetailActivity's detail screen: the constructor looks up every
 * view in the given root, stores it in the activity's fields and attaches one debouncing click
 * listener per clickable view, all calling the same target.onClick, which tells them apart by the
 * view passed in. unbind reverses this exactly once, clearing the fields and listeners, so it has
 * to run before the activity is dropped for the views to stop pointing back at it.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;
import com.veldezo.aviation.widget.CustomGaeWebView;
import com.veldezo.aviation.widget.NoScrollRecyclerView;

/**
 * Binds GaeDetailActivity's post, comment and action views and routes their clicks to onClick.
 */
public class GaeDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared in unbind; a null here is how a second unbind is detected.
   */
  private GaeDetailActivity target;

  /**
   * Each view2131... field keeps one clickable view so unbind can remove its listener, including
   * the right image that has no field on the activity.
   */
  private View view2131298187;

  private View view2131298188;

  private View view2131298189;

  private View view2131298191;

  private View view2131298106;

  private View view2131298107;

  private View view2131298108;

  private View view2131298185;

  @UiThread
  public GaeDetailActivity_ViewBinding(GaeDetailActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GaeDetailActivity_ViewBinding(final GaeDetailActivity target, View source) {
    // The base binding attaches the views declared for BaseActivity before this class binds its
    // own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so a missing view fails here at
    // bind time rather than as a null later; the description string only goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    view2131298187 = view;
    // The debouncing listener drops a second click that arrives before the first one's re-enable
    // has been posted, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_head_name, "field 'tvHeadName' and method 'onClick'");
    target.tvHeadName = Utils.castView(view, R.id.tv_head_name, "field 'tvHeadName'", TextView.class);
    view2131298188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gz, "field 'tvGz' and method 'onClick'");
    target.tvGz = Utils.castView(view, R.id.tv_gz, "field 'tvGz'", TextView.class);
    view2131298189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The video image itself gets no listener; taps on the video go through realVideo, its
    // clickable container.
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.real_video, "field 'realVideo' and method 'onClick'");
    target.realVideo = Utils.castView(view, R.id.real_video, "field 'realVideo'", RelativeLayout.class);
    view2131298191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.webviewContent = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'webviewContent'", CustomGaeWebView.class);
    target.tvDataNumber = Utils.findRequiredViewAsType(source, R.id.tv_data_number, "field 'tvDataNumber'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", NoScrollRecyclerView.class);
    target.editComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'editComment'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_circle_comment, "field 'tvCircleComment' and method 'onClick'");
    target.tvCircleComment = Utils.castView(view, R.id.tv_circle_comment, "field 'tvCircleComment'", TextView.class);
    view2131298106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_circle_vote, "field 'tvCircleVote' and method 'onClick'");
    target.tvCircleVote = Utils.castView(view, R.id.tv_circle_vote, "field 'tvCircleVote'", TextView.class);
    view2131298107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_circle_collect, "field 'tvCircleCollect' and method 'onClick'");
    target.tvCircleCollect = Utils.castView(view, R.id.tv_circle_collect, "field 'tvCircleCollect'", TextView.class);
    view2131298108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // img_right is only wired to onClick and has no activity field, so it is reachable only
    // through view2131298185.
    view = Utils.findRequiredView(source, R.id.img_right, "method 'onClick'");
    view2131298185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GaeDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first so the activity keeps no view references after unbinding.
    target.ivHead = null;
    target.tvHeadName = null;
    target.tvGz = null;
    target.ivVideo = null;
    target.realVideo = null;
    target.webviewContent = null;
    target.tvDataNumber = null;
    target.recyclerView = null;
    target.editComment = null;
    target.tvTitle = null;
    target.refreshLayout = null;
    target.tvCircleComment = null;
    target.tvNoData = null;
    target.tvCircleVote = null;
    target.tvCircleCollect = null;
    target.tvTime = null;

    // Removing each listener breaks the link from the view back to target through the anonymous
    // listener.
    view2131298187.setOnClickListener(null);
    view2131298187 = null;
    view2131298188.setOnClickListener(null);
    view2131298188 = null;
    view2131298189.setOnClickListener(null);
    view2131298189 = null;
    view2131298191.setOnClickListener(null);
    view2131298191 = null;
    view2131298106.setOnClickListener(null);
    view2131298106 = null;
    view2131298107.setOnClickListener(null);
    view2131298107 = null;
    view2131298108.setOnClickListener(null);
    view2131298108 = null;
    view2131298185.setOnClickListener(null);
    view2131298185 = null;

    // Base bindings are released last, after this subclass's own.
    super.unbind();
  }
}
