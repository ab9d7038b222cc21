/*
 * Wires PersonalInformationFragment's profile screen. Fourteen views are stored on the fragment.
 * Another fourteen clickable views get a debounced listener that passes the tapped view to
 * onClick; only tvShare and imgSort among them have a fragment field, and the other twelve are
 * bound for their click alone. Every clickable view is also kept in a field here, which for those
 * twelve is the only reference left. unbind clears the fragment's fields, then detaches each
 * listener through the kept views, then releases the base binding, and it throws if called a
 * second time.
 */
package com.veldezo.aviation.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseFragment_ViewBinding;
import com.veldezo.aviation.widget.FlowTagView;

/**
 * Binds PersonalInformationFragment's profile views and routes clicks on its rows to onClick.
 */
public class PersonalInformationFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment being bound. unbind nulls it, and that is how a repeated unbind is rejected.
   */
  private PersonalInformationFragment target;

  /**
   * Each field below holds one clickable view so unbind can remove its listener. For the
   * click-only views, nothing else refers to them.
   */
  private View view2131298568;

  private View view2131298360;

  private View view2131296757;

  private View view2131296759;

  private View view2131298556;

  private View view2131298562;

  private View view2131298560;

  private View view2131298564;

  private View view2131298565;

  private View view2131297426;

  private View view2131297428;

  private View view2131298566;

  private View view2131298567;

  private View view2131298563;

  @UiThread
  public PersonalInformationFragment_ViewBinding(final PersonalInformationFragment target, View source) {
    // The base binding receives the same target and source and runs before this class's own
    // lookups.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup with a type check. If the id is missing or holds another widget type,
    // construction throws with the field named in the message.
    target.flowTagList = Utils.findRequiredViewAsType(source, R.id.flow_tag_list, "field 'flowTagList'", FlowTagView.class);
    // One lookup feeds both the tvShare field and its click handler.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    view2131298568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSexShow = Utils.findRequiredViewAsType(source, R.id.tv_sex_show, "field 'tvSexShow'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    target.recycler_view_content = Utils.findRequiredViewAsType(source, R.id.recycler_view_content, "field 'recycler_view_content'", RecyclerView.class);
    // Looked up without a type, so any widget with this id satisfies it, and the fragment's field
    // is a plain View.
    target.progressbar = Utils.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.tvUserRank = Utils.findRequiredViewAsType(source, R.id.tv_user_rank, "field 'tvUserRank'", TextView.class);
    // imgSort is the second view that is both stored on the fragment and clickable.
    view = Utils.findRequiredView(source, R.id.img_sort, "field 'imgSort' and method 'onClick'");
    target.imgSort = Utils.castView(view, R.id.img_sort, "field 'imgSort'", ImageView.class);
    view2131298360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvKl = Utils.findRequiredViewAsType(source, R.id.tv_kl, "field 'tvKl'", TextView.class);
    // Looked up by a literal id and bound only for its click. The field here is its only
    // reference, and unbind uses it to detach the listener.
    view = Utils.findRequiredView(source, 2131296757, "method 'onClick'");
    view2131296757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296759, "method 'onClick'");
    view2131296759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining entries are also click-only, and they share onClick with tvShare and imgSort.
    // The handler therefore has to tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onClick'");
    view2131298556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_hobby, "method 'onClick'");
    view2131298562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_birthday, "method 'onClick'");
    view2131298560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verified, "method 'onClick'");
    view2131298564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_password, "method 'onClick'");
    view2131298565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297426, "method 'onClick'");
    view2131297426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297428, "method 'onClick'");
    view2131297428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_phone_number, "method 'onClick'");
    view2131298566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_mailbox, "method 'onClick'");
    view2131298567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal_creed, "method 'onClick'");
    view2131298563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is taken into a local and the field nulled first, so a second unbind throws
    // "Bindings already cleared." instead of clearing twice.
    PersonalInformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references lets the views be freed even if the fragment object
    // is kept.
    target.flowTagList = null;
    target.tvShare = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvSexShow = null;
    target.tvData = null;
    target.tvArea = null;
    target.recyclerView = null;
    target.rlAdd = null;
    target.recycler_view_content = null;
    target.progressbar = null;
    target.tvUserRank = null;
    target.imgSort = null;
    target.tvKl = null;

    // Listeners are detached through the views held here, because the fragment's own fields are
    // already null at this point.
    view2131298568.setOnClickListener(null);
    view2131298568 = null;
    view2131298360.setOnClickListener(null);
    view2131298360 = null;
    view2131296757.setOnClickListener(null);
    view2131296757 = null;
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131298556.setOnClickListener(null);
    view2131298556 = null;
    view2131298562.setOnClickListener(null);
    view2131298562 = null;
    view2131298560.setOnClickListener(null);
    view2131298560 = null;
    view2131298564.setOnClickListener(null);
    view2131298564 = null;
    view2131298565.setOnClickListener(null);
    view2131298565 = null;
    view2131297426.setOnClickListener(null);
    view2131297426 = null;
    view2131297428.setOnClickListener(null);
    view2131297428 = null;
    view2131298566.setOnClickListener(null);
    view2131298566 = null;
    view2131298567.setOnClickListener(null);
    view2131298567 = null;
    view2131298563.setOnClickListener(null);
    view2131298563 = null;

    // The base binding is released only after this class's own bindings are cleared.
    super.unbind();
  }
}
