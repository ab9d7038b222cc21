/*
 * Collects a four-character code typed one character per box, joins a group by that code through
 * ChatPresenter, saves the returned group locally and opens its chat conversation. toStart injects
 * dependencies, hides the layout's create-room button, wires the delete-key handler and reads a
 * location once. The text callbacks advance focus and submit once all four boxes hold text, and
 * the toolbar's right button also submits. saveGroupInfo runs from the async result and ends the
 * screen, while onKey clears boxes and moves focus backward on delete.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.greendao.entity.GroupBean;
import com.veldezo.aviation.greendao.manager.GroupDaoManager;
import com.veldezo.aviation.model.GroupInfoModel;
import com.veldezo.aviation.model.MembersModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.utils.AppDavikActivityMgr;
import com.veldezo.aviation.utils.LocationUtils;
import com.veldezo.aviation.utils.Toasts;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 对峙建群
 */
public class ConfrontBuildingGroupActivity extends BaseActivity implements View.OnKeyListener {


    @BindView(R.id.ed_digital_one)
    EditText edDigitalOne;
    @BindView(R.id.ed_digital_two)
    EditText edDigitalTwo;
    @BindView(R.id.ed_digital_three)
    EditText edDigitalThree;
    @BindView(R.id.ed_digital_four)
    EditText edDigitalFour;


    @BindView(R.id.progressbar)
    ProgressBar progressbar;


    @Inject
    UserStore userStore;
    private ChatPresenter mChatPresenter;
    /**
     * Read once in toStart; null leaves the coordinates out of the request.
     */
    private Location location;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confront_building_group;
    }

    @Override
    protected void toStart() {
        setTitle(getString(R.string.mdm_building_group));
        // Must run before createGroup, which reads userStore.
        component().inject(this);
        mChatPresenter = new ChatPresenter(this);
        setToolBarRight(getResources().getString(R.string.ok));
        // The layout's 创建 is the music share's button; here the toolbar's is the one bound.
        findViewById(R.id.tv_create_room).setVisibility(View.GONE);
        initListener();

        location = LocationUtils.getInstance(this).showLocation();

        // The keyboard for box one is requested 300 ms later, so the window is ready to take
        // input.
        new Handler().postDelayed(() -> {
            EditText editText = edDigitalOne;
            InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }, 300);

    }

    /**
     * Takes no type, since this screen has a single mode.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ConfrontBuildingGroupActivity.class));
    }


    /**
     * One key listener serves all four boxes; onKey branches on view id.
     */
    private void initListener() {
        edDigitalOne.setOnKeyListener(this);
        edDigitalTwo.setOnKeyListener(this);
        edDigitalThree.setOnKeyListener(this);
        edDigitalFour.setOnKeyListener(this);
    }

    /**
     * When box one reaches one character, this submits if the other boxes are full and otherwise
     * moves focus to box two. Box four has no text callback, so finishing the code there needs the
     * toolbar button.
     */
    @OnTextChanged(value = R.id.ed_digital_one, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterOne(CharSequence s, int start, int before, int count) {
        if (s.length() == 1) {
            if (!createGroup()) {
                setViewFocus(edDigitalOne, edDigitalTwo);
            }
        }
    }

    @OnTextChanged(value = R.id.ed_digital_two, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterTwo(CharSequence s, int start, int before, int count) {
        if (s.length() == 1) {
            if (!createGroup()) {
                setViewFocus(edDigitalTwo, edDigitalThree);
            }
        }
    }

    @OnTextChanged(value = R.id.ed_digital_three, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterThree(CharSequence s, int start, int before, int count) {
        if (s.length() == 1) {
            if (!createGroup()) {
                setViewFocus(edDigitalThree, edDigitalFour);
            }
        }
    }

    /**
     * Bound to the toolbar's right button; the result of createGroup is ignored.
     */
    @OnClick(R.id.tv_toolbar_right)
    void onClick() {
        createGroup();
    }


    /**
     * 创建群聊
     */
    private boolean createGroup() {
        // Any empty box ends the call with false and no request, which tells the text callbacks to
        // advance focus instead.
        if (TextUtils.isEmpty(edDigitalOne.getText()) ||
                TextUtils.isEmpty(edDigitalTwo.getText()) ||
                TextUtils.isEmpty(edDigitalThree.getText()) ||
                TextUtils.isEmpty(edDigitalFour.getText())) {
            return false;
        }
        progressbar.setVisibility(View.VISIBLE);
        StringBuffer sb = new StringBuffer();
        // The Editables are appended as they are, without lower-casing; for example, "1", "2",
        // "3", "4" gives "1234". The StringBuffer itself is passed to addByVcode.
        sb.append(edDigitalOne.getText())
                .append(edDigitalTwo.getText())
                .append(edDigitalThree.getText())
                .append(edDigitalFour.getText());
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userStore.getUser().getId());
        map.put("roleId", userStore.getUser().getUserRole().getId());

        if (location != null) {
            map.put("longitude", location.getLongitude() + "");
            map.put("latitude", location.getLatitude() + "");
        }

        // The only member sent is the current user.
        List<MembersModel> modelList = new ArrayList<>();
        MembersModel membersModel = new MembersModel();
        membersModel.setUserId(userStore.getUser().getId());
        membersModel.setRoleId(userStore.getUser().getUserRole().getId());
        modelList.add(membersModel);


        // The progress bar is hidden on either outcome. The emitted GroupInfoModel goes to
        // saveGroupInfo and errors go to ExceptionHandler.capture, which leaves the screen open.
        addSubscribe(
                mChatPresenter.addByVcode(sb, map, modelList)
                        .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                        .subscribe(this::saveGroupInfo, ExceptionHandler::capture)
        );
        return true;
    }

    /**
     * 保存群聊信息
     *
     * @param groupInfoModel
     */
    private void saveGroupInfo(GroupInfoModel groupInfoModel) {
        //加入群聊
        Toasts.show("添加成功");
        //保持到本地
        GroupBean groupBean = new GroupBean();
        // The server's id must be a decimal string; for example, "42" becomes 42L, and anything
        // else makes parseLong throw.
        groupBean.setId(Long.parseLong(groupInfoModel.getId()));
        groupBean.setAvatarUrl(groupInfoModel.getGroupImageId());
        groupBean.setName(groupInfoModel.getGroupName());
        groupBean.setRoleId(groupInfoModel.getRoleId());
        GroupDaoManager.INSTANCE.insert(groupBean, null);
        // Opens the group chat using the id string, then asks AppDavikActivityMgr to remove this
        // screen.
        ConversationActivity.start(this, groupInfoModel.getId(), groupInfoModel.getGroupName(), Conversation.ConversationType.GROUP.getValue());
        AppDavikActivityMgr.getScreenManager().removeActivity(ConfrontBuildingGroupActivity.this);
    }


    /**
     * Clears focus from focusView and makes nextView focusable in normal and touch mode before
     * requesting focus both ways.
     */
    private void setViewFocus(EditText focusView, EditText nextView) {

        focusView.clearFocus();
        nextView.setFocusable(true);
        nextView.setFocusableInTouchMode(true);
        nextView.requestFocus();
        nextView.requestFocusFromTouch();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Handles delete on key-down only and consumes it so the box does not also delete; all
        // other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {

            switch (v.getId()) {
                case R.id.ed_digital_one:
                    edDigitalOne.setText("");
                    break;
                case R.id.ed_digital_two:
                    // Delete in an empty box clears the previous box and moves focus back to it.
                    // For example, with boxes 5,_ and box two focused, box one is cleared and
                    // focused.
                    if ("".contentEquals(edDigitalTwo.getText())) {
                        edDigitalOne.setText("");
                        setViewFocus(edDigitalTwo, edDigitalOne);
                    } else {
                        edDigitalTwo.setText("");
                    }
                    break;
                case R.id.ed_digital_three:
                    if ("".contentEquals(edDigitalThree.getText())) {
                        edDigitalTwo.setText("");
                        setViewFocus(edDigitalThree, edDigitalTwo);
                    } else {
                        edDigitalThree.setText("");
                    }
                    break;
                case R.id.ed_digital_four:
                    if ("".contentEquals(edDigitalFour.getText())) {
                        edDigitalThree.setText("");
                        setViewFocus(edDigitalFour, edDigitalThree);
                    } else {
                        edDigitalFour.setText("");
                    }
                    break;

            }
            return true;
        }
        return false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches location updates from the same LocationUtils instance used in toStart.
        LocationUtils.getInstance(this).removeLocationUpdatesListener();
    }
}
