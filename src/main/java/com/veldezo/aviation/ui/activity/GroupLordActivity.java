/*
 * Creates or edits a group role. toStart reads a GroupRoleModel from the "model" extra and fills
 * the name field, five permission toggles and the bubble color preview from it. Submitting turns
 * each toggle into 1 or 0 and calls addGroupRole or editGroupRole depending on model.isAdd(); on
 * success it posts event 1005 on the EventBus and closes. The chosen bubble color comes back from
 * SetBubbleColorActivity as event 1014, so the activity stays registered from toStart until
 * onDestroy.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.GroupRoleModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.utils.Event;
import com.veldezo.aviation.utils.Toasts;

import io.rong.eventbus.EventBus;

public class GroupLordActivity extends BaseActivity {

    @BindView(R.id.ed_group_role_name)
    EditText edGroupRoleName;
    @BindView(R.id.tb_agent_group_owner)
    ToggleButton tbAgentGroupOwner;
    @BindView(R.id.tv_see_group_info)
    ToggleButton tvSeeGroupInfo;
    @BindView(R.id.tv_edit_group_info)
    ToggleButton tvEditGroupInfo;
    @BindView(R.id.tb_change_role)
    ToggleButton tbChangeRole;
    @BindView(R.id.tb_release_announcement)
    ToggleButton tbReleaseAnnouncement;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    private ChatPresenter mChatPresenter;
    private GroupRoleModel model;
    /**
     * Name of the current bubble color; getColor maps it to a color resource, and submit sends it
     * unchanged.
     */
    private String colorName;
    @BindView(R.id.img_bubble_color)
    ImageView imgBubbleColor;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_lord;
    }

    @Override
    protected void toStart() {

        // The check avoids registering the same instance twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // The model is required here; start() is the launch path that supplies it.
        model = getIntent().getParcelableExtra("model");
        if (model.isAdd()) {
            setTitle("添加角色");
        } else {
            setTitle("管理角色");
        }
        // Turning the delegate toggle on also turns on every other permission, while turning it
        // off leaves them as they are.
        tbAgentGroupOwner.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                tvEditGroupInfo.setChecked(true);
                tvEditGroupInfo.setChecked(true);
                tvSeeGroupInfo.setChecked(true);
                tbChangeRole.setChecked(true);
                tbReleaseAnnouncement.setChecked(true);
            }
        });
        mChatPresenter = new ChatPresenter(this);
        edGroupRoleName.setText(model.getRoleName());
        edGroupRoleName.setSelection(edGroupRoleName.getText().length());
        // The listener is already attached, so seeding a delegate value of 1 fires it, but the
        // following calls then reset each toggle from the model, so the stored values win.
        tbAgentGroupOwner.setChecked(model.getHaveDelegate() == 1);
        tvEditGroupInfo.setChecked(model.getHaveEditDetail() == 1);
        tvSeeGroupInfo.setChecked(model.getHaveViewDetail() == 1);
        tbChangeRole.setChecked(model.getHaveChangeRole() == 1);
        // The release-announcement toggle is seeded from getIsGroupOwner.
        tbReleaseAnnouncement.setChecked(model.getIsGroupOwner() == 1);
        // A missing bubble color falls back to "red".
        if (!TextUtils.isEmpty(model.getBubbleColor()))
            colorName = model.getBubbleColor();
        else
            colorName = "red";
        imgBubbleColor.setImageResource(getColor(colorName));
        // The role named "群主" is shown read-only: the name field takes no focus or input, and the
        // toggles are made non-clickable.
        if (!TextUtils.isEmpty(model.getRoleName()) && model.getRoleName().equals("群主")) {
            edGroupRoleName.setFocusableInTouchMode(false);
            edGroupRoleName.setKeyListener(null);
            edGroupRoleName.setClickable(false);
            edGroupRoleName.setFocusable(false);
            tbAgentGroupOwner.setClickable(false);
            tvEditGroupInfo.setClickable(false);
            tvSeeGroupInfo.setClickable(false);
            tbChangeRole.setClickable(false);
            tbReleaseAnnouncement.setClickable(false);
        }

    }

    @OnClick({R.id.rl_set_bubble_color, R.id.btn_submit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_set_bubble_color:
                // Opens the color picker with the model's stored color; the user's pick comes back
                // as event 1014.
                SetBubbleColorActivity.start(GroupLordActivity.this, model.getBubbleColor());
                break;
            case R.id.btn_submit: {
                String groupTitle = edGroupRoleName.getText().toString();
                int isAppointAdmin = tbAgentGroupOwner.isChecked() ? 1 : 0;
                int isViewGroup = tvSeeGroupInfo.isChecked() ? 1 : 0;
                int isEditGroup = tvEditGroupInfo.isChecked() ? 1 : 0;
                int isChange = tbChangeRole.isChecked() ? 1 : 0;
                int isAdverti = tbReleaseAnnouncement.isChecked() ? 1 : 0;
                // Only the name is validated; the five permission values are always sent.
                if (TextUtils.isEmpty(groupTitle)) {
                    Toasts.show("请填写角色名称");
                    return;
                }
                // doOnTerminate hides the bar again whether the request succeeds or fails.
                progressbar.setVisibility(View.VISIBLE);
                // isAdd chooses between creating a role and editing the one identified by
                // model.getId(); the group id is sent as a string in both cases.
                if (model.isAdd()) {
                    addSubscribe(mChatPresenter.addGroupRole("" + model.getGroupId(), groupTitle, isAppointAdmin, isAdverti, isViewGroup, isEditGroup, isChange, colorName)
                            .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                            .subscribe(b -> {
                                // Posts event 1005 on the default EventBus, then closes.
                                EventBus.getDefault().post(new Event<>(1005));
                                finish();
                            }, ExceptionHandler::capture));
                } else {
                    addSubscribe(mChatPresenter.editGroupRole(model.getId(), "" + model.getGroupId(), groupTitle, isAppointAdmin, isAdverti, isViewGroup, isEditGroup, isChange, colorName)
                            .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                            .subscribe(a -> {
                                EventBus.getDefault().post(new Event<>(1005));
                                finish();

                            }, ExceptionHandler::capture));
                }
            }
            break;
        }
    }

    /**
     * Called on the main thread for each posted Event; only code 1014, whose data is a color name
     * string, is handled.
     */
    public void onEventMainThread(Event event) {
        switch (event.getCode()) {
            // bubble color chosen in SetBubbleColorActivity
            case 1014:
                colorName = (String) event.getData();
                imgBubbleColor.setImageResource(getColor(colorName));
                break;
        }
    }

    /**
     * Any unrecognized name falls back to black, while "red" is the default set in toStart.
     */
    private int getColor(String colorName) {
        switch (colorName) {
            case "black":
                return R.color.black;
            case "green":
                return R.color.green;
            case "blue":
                return R.color.blue;
            case "yellow":
                return R.color.yellow;
            case "red":
                return R.color.red;
            case "white":
                return R.color.white;
            default:
                return R.color.black;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in toStart.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Launch helper that stores the model under the "model" key that toStart reads.
     */
    public static void start(Context context, GroupRoleModel model) {
        Intent intent = new Intent(context, GroupLordActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }
}
