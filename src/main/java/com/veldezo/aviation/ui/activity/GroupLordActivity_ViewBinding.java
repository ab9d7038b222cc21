/*
 * Binds the views of a GroupLordActivity layout onto the activity's fields and sends clicks on two
 * of them to the activity's onClick, then undoes all of it in unbind. The constructor finds every
 * view under source, which defaults to the window's decor view. It keeps the two clickable views
 * in fields so unbind can detach their listeners later. unbind may run only once: a second call
 * finds target null and throws.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class GroupLordActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held so unbind can clear the activity's fields; set to null in unbind, which is how a repeated
   * unbind is caught.
   */
  private GroupLordActivity target;

  private View view2131297427;

  private View view2131296392;

  @UiThread
  public GroupLordActivity_ViewBinding(GroupLordActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupLordActivity_ViewBinding(final GroupLordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tbAgentGroupOwner = Utils.findRequiredViewAsType(source, R.id.tb_agent_group_owner, "field 'tbAgentGroupOwner'", ToggleButton.class);
    // tvSeeGroupInfo and tvEditGroupInfo are looked up as ToggleButton, so the views under those
    // ids must be ToggleButtons or the typed lookup throws.
    target.tvSeeGroupInfo = Utils.findRequiredViewAsType(source, R.id.tv_see_group_info, "field 'tvSeeGroupInfo'", ToggleButton.class);
    target.tvEditGroupInfo = Utils.findRequiredViewAsType(source, R.id.tv_edit_group_info, "field 'tvEditGroupInfo'", ToggleButton.class);
    target.tbChangeRole = Utils.findRequiredViewAsType(source, R.id.tb_change_role, "field 'tbChangeRole'", ToggleButton.class);
    target.tbReleaseAnnouncement = Utils.findRequiredViewAsType(source, R.id.tb_release_announcement, "field 'tbReleaseAnnouncement'", ToggleButton.class);
    target.edGroupRoleName = Utils.findRequiredViewAsType(source, R.id.ed_group_role_name, "field 'edGroupRoleName'", EditText.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.imgBubbleColor = Utils.findRequiredViewAsType(source, R.id.img_bubble_color, "field 'imgBubbleColor'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_set_bubble_color, "method 'onClick'");
    view2131297427 = view;
    // Both listeners call the same target.onClick, so the activity tells rl_set_bubble_color and
    // btn_submit apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupLordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbAgentGroupOwner = null;
    target.tvSeeGroupInfo = null;
    target.tvEditGroupInfo = null;
    target.tbChangeRole = null;
    target.tbReleaseAnnouncement = null;
    target.edGroupRoleName = null;
    target.progressbar = null;
    target.imgBubbleColor = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds the
    // anonymous listener that captures target.
    view2131297427.setOnClickListener(null);
    view2131297427 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;

    // The base binding clears its own fields last, after this class has cleared its fields.
    super.unbind();
  }
}
