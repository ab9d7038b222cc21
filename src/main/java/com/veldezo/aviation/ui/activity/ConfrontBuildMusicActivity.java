/*
 * Collects a four-character code typed one character per box, asks MusicPresenter to create or
 * join a music share by that code, and opens the member list when that succeeds. toStart reads the
 * launch type, wires the delete-key handler and reads a location once. The text-change callbacks
 * move focus forward and submit once all four boxes hold text, and the create-room button also
 * submits. createGroup stores the code and the request map in fields, so saveGroupInfo can pass
 * them on when it runs from the async result. onKey moves focus backward on delete.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.MembersModel;
import com.veldezo.aviation.presenter.MusicPresenter;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.utils.AppDavikActivityMgr;
import com.veldezo.aviation.utils.LocationUtils;
import com.veldezo.aviation.utils.Toasts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class ConfrontBuildMusicActivity extends BaseActivity implements View.OnKeyListener {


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
    @BindView(R.id.tv_input_num_hint)
    TextView tvHint;
    /**
     * Values of the "type" extra; any value other than MUSIC_SHARE is treated as joining, both for
     * the title and for the flag sent to the server.
     */
    public static final int MUSIC_SHARE = 1;
    public static final int MUSIC_ADD = 2;
    @Inject
    UserStore userStore;

    private MusicPresenter musicPresenter;
    /**
     * Code of the last submitted request, kept so saveGroupInfo can forward it after the async
     * result arrives.
     */
    private String edtCode;

    /**
     * Read once in toStart; when it is null the request carries no coordinates.
     */
    private Location location;
    private int mType = MUSIC_SHARE;

    /**
     * Request parameters of the last submission, rebuilt on each createGroup call and forwarded as
     * JSON by saveGroupInfo.
     */
    private HashMap<String, String> map;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confront_building_group;
    }

    @Override
    protected void toStart() {
        // Injection must run before anything else here, because createGroup reads userStore.
        component().inject(this);
        // A launch without the extra falls back to MUSIC_SHARE, so it starts a share.
        mType = getIntent().getIntExtra("type", MUSIC_SHARE);
        if (mType == MUSIC_SHARE) {
            setTitle("发起共享");
            tvHint.setText("请输入四个数字组合，进入音乐共鸣界面");
        } else {
            setTitle("参加共享");
            tvHint.setText("请输入四个数字组合，进入音乐共鸣界面");
        }
        musicPresenter = new MusicPresenter(this);
        setToolBarRight(getResources().getString(R.string.ok));
        initListener();
        location = LocationUtils.getInstance(this).showLocation();
        // The keyboard request for box one is deferred 300 ms, because showSoftInput can be
        // ignored while the window is not yet ready to take input.
        new Handler().postDelayed(() -> {
            EditText editText = edDigitalOne;
            InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }, 300);

    }

    /**
     * type：1 发起共享    2 参加共享
     *
     * @param context
     * @param type
     */
    public static void start(Context context, int type) {
        // The type given here is what toStart reads back; for example, start(context, MUSIC_ADD)
        // sets the title 参加共享 and sends flag 1.
        Intent intent = new Intent(context, ConfrontBuildMusicActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    /**
     * One listener serves all four boxes; onKey tells them apart by view id.
     */
    private void initListener() {
        edDigitalOne.setOnKeyListener(this);
        edDigitalTwo.setOnKeyListener(this);
        edDigitalThree.setOnKeyListener(this);
        edDigitalFour.setOnKeyListener(this);
    }

    /**
     * Runs on every text change in box one and acts only when the box holds exactly one character:
     * it submits if the other boxes are full, otherwise it moves focus to box two. Box four has no
     * such callback, so filling it last does not submit; the create-room button does.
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
     * Manual submit; the boolean result is ignored, so if any box is empty nothing happens.
     */
    @OnClick(R.id.tv_create_room)
    void onClick() {
        createGroup();
    }


    /**
     * Returns false with no side effects while any box is empty, and the text callbacks use that
     * to decide whether to advance focus; otherwise it starts the request and returns true.
     */
    private boolean createGroup() {
        if (TextUtils.isEmpty(edDigitalOne.getText()) ||
                TextUtils.isEmpty(edDigitalTwo.getText()) ||
                TextUtils.isEmpty(edDigitalThree.getText()) ||
                TextUtils.isEmpty(edDigitalFour.getText())) {
            return false;
        }
        progressbar.setVisibility(View.VISIBLE);
        StringBuffer sb = new StringBuffer();
        // Each box's text is lower-cased before joining; for example, boxes "7", "A", "3", "b"
        // give "7a3b".
        sb.append(edDigitalOne.getText().toString().toLowerCase())
                .append(edDigitalTwo.getText().toString().toLowerCase())
                .append(edDigitalThree.getText().toString().toLowerCase())
                .append(edDigitalFour.getText().toString().toLowerCase());
        map = new HashMap<>();
        map.put("userId", userStore.getUser().getId());
        map.put("roleId", userStore.getUser().getUserRole().getId());

        if (location != null) {
            map.put("longitude", location.getLongitude() + "");
            map.put("latitude", location.getLatitude() + "");
        }

        // The member list holds only the current user.
        List<MembersModel> modelList = new ArrayList<>();
        MembersModel membersModel = new MembersModel();
        membersModel.setUserId(userStore.getUser().getId());
        membersModel.setRoleId(userStore.getUser().getUserRole().getId());
        modelList.add(membersModel);

        edtCode = sb.toString();
        // The type maps to the server flag, MUSIC_SHARE to 0 and anything else to 1. doOnTerminate
        // hides the progress bar after either success or error, and errors go to
        // ExceptionHandler.capture, which leaves the screen open for another try.
        addSubscribe(
                musicPresenter.addByVcode(edtCode, mType == MUSIC_SHARE ? 0 : 1, map, modelList)
                        .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                        .subscribe(result -> {
                            Toasts.show("添加成功");
                            saveGroupInfo();
                        }, ExceptionHandler::capture)
        );
        return true;
    }

    private void saveGroupInfo() {
        // Opens the member list with the type, the code and the request map serialized by Gson,
        // then asks AppDavikActivityMgr to remove this screen.
        startActivity(
                new Intent(this, MusicShareMenberListActivity.class)
                        .putExtra("type", mType)
                        .putExtra("code", edtCode)
                        .putExtra("map", new Gson().toJson(map)));

        AppDavikActivityMgr.getScreenManager().removeActivity(ConfrontBuildMusicActivity.this);
    }


    /**
     * Moves input focus from focusView to nextView; nextView is first made focusable in both
     * normal and touch mode so that both focus requests can succeed.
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
        // Only the key-down of delete is handled; every other key returns false, so ordinary
        // typing reaches the box.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {

            switch (v.getId()) {
                // Box one has no previous box, so delete only clears it.
                case R.id.ed_digital_one:
                    edDigitalOne.setText("");
                    break;
                case R.id.ed_digital_two:
                    // When this box is already empty, delete acts on the previous box: it clears
                    // that box and moves focus back to it. For example, with 1,2,_ and box three
                    // focused, delete clears box two and focuses it.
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
            // Consuming the event stops the box from applying its own delete on top of the manual
            // clearing.
            return true;
        }
        return false;

    }

    @Override
    protected void onDestroy() {
        // Detaches the location listener from the same LocationUtils instance used in toStart.
        super.onDestroy();
        LocationUtils.getInstance(this).removeLocationUpdatesListener();
    }
}
