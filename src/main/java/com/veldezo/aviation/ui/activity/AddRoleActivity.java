/*
 * Lets the user create a role, or edit one passed in the launching intent, by entering a nickname
 * and picking a region, birthday and avatar before submitting. toStart fills the form from the
 * intent's role model when there is one, and onClick sends each tap to the address picker, the
 * date dialog, the picture selector, the hobby screen or submission. A picked image comes back
 * through onActivityResult and is uploaded, and the returned address replaces imgPath. creatRole
 * then sends the form fields and, on success, reloads the role list, posts an event and finishes.
 * The birthday, imgPath and region fields hold the values these steps share.
 */
package com.veldezo.aviation.ui.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.presenter.FilePresenter;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.utils.AddressPickTask;
import com.veldezo.aviation.utils.Event;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.utils.PictureSelectorConfig;
import com.veldezo.aviation.utils.SoftKeyBoardListener;
import com.veldezo.aviation.utils.Toasts;

import io.rong.eventbus.EventBus;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class AddRoleActivity extends BaseActivity {

    @Inject
    UserStore mUserStore;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.rl_change_nickname)
    RelativeLayout rl_change_nickname;
    @BindView(R.id.ed_nickname)
    EditText edNickname;
    @BindView(R.id.imgUserAvatar)
    RoundedImageView imgUserAvatar;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.layout_container)
    RelativeLayout layout_container;
    @BindView(R.id.rl_hobby)
    RelativeLayout rlHobby;

    /**
     * Date the birthday dialog opens on. toStart sets it to today and each picked date replaces
     * it, so reopening the dialog shows the last choice. mMonth is zero-based, as Calendar and
     * DatePicker give it.
     */
    private int mYear;
    // 月
    private int mMonth;
    // 日
    private int mDay;
    /**
     * Birthday sent with the role as year-month-day with a two-digit month and day. In add mode it
     * stays null until a date is picked.
     */
    private String birthday;
    /**
     * Avatar address taken from the edited role or from the upload result. creatRole will not
     * submit while it is empty.
     */
    private String imgPath;
    /**
     * Region parts sent with the role. They come from the edited role or from the address picker's
     * callback.
     */
    private String myProvince;
    private String myCountry;
    private String myCity;

    private boolean isFocus;
    private UserPresenter mUserPresenter;
    private FilePresenter mFilePresenter;
    /**
     * Role being edited, read from the intent extra. Null means a new role is being added, and
     * this choice sets the title, the role id sent on submit and the id the hobby screen gets.
     */
    private UserRoleModel mUserRoleModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_role;
    }

    /**
     * Sets today as the dialog's start date. If a role model came in the intent, copies its values
     * into the fields and views and makes the hobby row visible; otherwise the row keeps its
     * layout visibility.
     */
    @Override
    protected void toStart() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {

            }
        });
        mUserRoleModel = getIntent().getParcelableExtra("roleModel");
        if (mUserRoleModel != null) {
            setTitle(R.string.edit_role);
            birthday = mUserRoleModel.getBirthday();
            myProvince = mUserRoleModel.getProvince();
            myCountry = mUserRoleModel.getCountry();
            myCity = mUserRoleModel.getCity();
            edNickname.setText(mUserRoleModel.getUserNickname());
            // Puts the cursor after the filled-in nickname.
            edNickname.setSelection(edNickname.getText().length());
            tv_area.setText(mUserRoleModel.getProvince() + "-" + mUserRoleModel.getCity());
            tv_birthday.setText(mUserRoleModel.getBirthday());
            imgPath = mUserRoleModel.getUserProfileImg();
            GlideApp.with(this)
                    .load(imgPath)
                    .placeholder(R.drawable.default_avatar)
                    .centerCrop()
                    .into(imgUserAvatar);
            rlHobby.setVisibility(View.VISIBLE);
        } else {
            setTitle(R.string.add_role);
        }
        mUserPresenter = new UserPresenter(this);

        mFilePresenter = new FilePresenter(this);
        // Fills mUserStore, which onClick and onAddressPicker read; it stays null until this runs.
        component().inject(this);
    }

    @OnClick({R.id.rl_area, R.id.rl_birthday, R.id.rl_avatar, R.id.rl_hobby, R.id.tv_carry_out})
    void onClick(View view) {
        // Removes focus from the nickname field before every handled tap.
        edNickname.clearFocus();
        switch (view.getId()) {
            case R.id.rl_area:
                onAddressPicker();
                break;
            case R.id.rl_birthday:
                new DatePickerDialog(AddRoleActivity.this, onDateSetListener, mYear, mMonth, mDay).show();
                break;
            case R.id.rl_avatar:
                PictureSelectorConfig.initSingleConfig(this);
                break;
            case R.id.rl_hobby:
                // Edit mode opens hobbies for the role being edited; add mode uses the current
                // role from the user store.
                if (mUserRoleModel != null) {
                    HobbyActivity.Companion.start(this, mUserRoleModel.getId());
                } else {
                    HobbyActivity.Companion.start(this, mUserStore.getUserRole().getId());
                }
                break;
            case R.id.tv_carry_out:
                creatRole();
                break;
        }
    }

    /**
     * Opens the region picker preset to the stored current role's province and city, using fixed
     * default names when either is empty. A pick writes province and city to the area text and
     * fills all three region fields.
     */
    public void onAddressPicker() {

        String Crovinc = "";
        String Ccit = "";
        if (TextUtils.isEmpty(mUserStore.getUserRole().getProvince())) {
            Crovinc = "浙江";
        } else {
            Crovinc = mUserStore.getUserRole().getProvince();
        }

        if (TextUtils.isEmpty(mUserStore.getUserRole().getCity())) {
            Ccit = "杭州";
        } else {
            Ccit = mUserStore.getUserRole().getCity();
        }
        AddressPickTask task = new AddressPickTask(AddRoleActivity.this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                tv_area.setText(province.getAreaName() + "-" + city.getAreaName());
                myProvince = province.getAreaName();
                myCity = city.getAreaName();
                myCountry = county.getAreaName();
            }
        });
        // The third argument, the county to preset, is passed empty.
        task.execute(Crovinc, Ccit, "");
    }


    /**
     * Builds the birthday text with a zero-padded month and day. For example, year Y with motch 2
     * and day 5 gives Y-03-05, and motch 10 with day 12 gives Y-11-12.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int motch, int dayOfMonth) {
            mYear = year;
            mMonth = motch;
            mDay = dayOfMonth;
            String day;
            // One is added to the month because DatePicker counts months from zero.
            if (mMonth + 1 < 10) {
                if (mDay < 10) {
                    day = "0" + (mMonth + 1) + "-0" + mDay;
                } else {
                    day = "0" + (mMonth + 1) + "-" + mDay;
                }
            } else {
                if (mDay < 10) {
                    day = (mMonth + 1) + "-0" + mDay;
                } else {
                    day = (mMonth + 1) + "-" + mDay;
                }
            }
            birthday = mYear + "-" + day;
            tv_birthday.setText(birthday);
        }
    };

    /**
     * Uploads the picked file, showing the progress bar until the request ends on success or
     * failure. On success the returned address becomes imgPath and loads into the avatar, so a
     * later submit sends the remote address rather than the local file.
     */
    private void uploadFile(String filePath) {
        File file = new File(filePath);
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(
                mFilePresenter.upload(file, null)
                        .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                        .subscribe(imgPath -> {
                            // The lambda parameter hides the field, so this. is needed to store
                            // the value.
                            this.imgPath = imgPath;
                            GlideApp.with(AddRoleActivity.this)
                                    .load(this.imgPath)
                                    .placeholder(R.drawable.default_avatar)
                                    .centerCrop()
                                    .into(imgUserAvatar);
                        }, ExceptionHandler::capture)
        );

    }

    /**
     * Checks the input, then submits. A blank trimmed nickname or an empty imgPath shows a toast
     * and returns before any request. Adding sends an empty role id and editing sends the edited
     * role's id; the nickname goes out as typed, without trimming.
     */
    private void creatRole() {
        if (TextUtils.isEmpty(edNickname.getText().toString().trim())) {
            Toasts.show("请输入昵称");
            return;
        }
        if (TextUtils.isEmpty(imgPath)) {
            Toasts.show("请输入图片地址");
            return;
        }
        progressbar.setVisibility(View.VISIBLE);
        String roleId = "";
        if (mUserRoleModel == null) {
            roleId = "";
        } else {
            roleId = mUserRoleModel.getId();
        }
        addSubscribe(
                mUserPresenter.createRole(edNickname.getText().toString(), imgPath, roleId, birthday, myCountry, myProvince, myCity)
                        .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                        .subscribe(booleanHttpResult -> {
                            // The response content is not examined; any success refreshes the role
                            // list before the screen closes.
                            getRoleList();
                        }, ExceptionHandler::capture)
        );

    }

    /**
     * Reloads the role list, then posts event code 1009 on the default event bus and closes the
     * screen. The loaded list itself is not used here.
     */
    private void getRoleList() {
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(
                mUserPresenter.getRoleList()
                        .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                        .subscribe(userRoleModels -> {
                            EventBus.getDefault().post(new Event<>(1009));
                            finish();
                        }, ExceptionHandler::capture));
    }

    /**
     * Opens the screen in add mode.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AddRoleActivity.class));
    }

    /**
     * Opens the screen in edit mode, storing the model under the key toStart reads.
     */
    public static void start(Context context, UserRoleModel roleModel) {
        Intent intent = new Intent(context, AddRoleActivity.class);
        intent.putExtra("roleModel", roleModel);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188: picture selector request
        if (requestCode == 188 && resultCode == RESULT_OK && data != null) {
            // Only the first selected item's compressed path is uploaded.
            List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);
            if (!resultList.isEmpty()) {
                uploadFile(resultList.get(0).getCompressPath());
            }
        }
    }
}
