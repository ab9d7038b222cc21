/*
 * Screen for submitting an enterprise certification: company name, legal person, business number,
 * registration address, registration date and a business licence image. Tapping the image opens a
 * picture selector whose result returns through onActivityResult. The chosen file is uploaded
 * through FilePresenter, and the string the upload emits is kept for submission while the local
 * file is shown as a preview. The date picker stores a year-month-day string in myDays. Submit
 * checks each input and, only when all are present, sends them through UserPresenter, posts an
 * EventBus event and closes the screen.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.presenter.FilePresenter;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.utils.Event;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.utils.PictureSelectorConfig;
import com.veldezo.aviation.utils.Toasts;

import io.rong.eventbus.EventBus;

import java.io.File;
import java.util.Calendar;
import java.util.List;

/**
 * <p> 企业认证
 */
public class EnterpriseCertificationActivity extends BaseActivity {
    @BindView(R.id.ed_company_name)
    EditText edCompanyName;
    @BindView(R.id.ed_legal_person)
    EditText edLegalPerson;
    @BindView(R.id.ed_business_number)
    EditText edBusinessNumber;
    @BindView(R.id.iv_business_license_front)
    RoundedImageView ivBusinessLicenseFront;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.ed_input_address)
    TextView edInputAddress;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    /**
     * Both presenters are created in toStart; the first serves the image upload and the second the
     * final submission.
     */
    private FilePresenter mFilePresenter;
    private UserPresenter mUserPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_certification;
    }

    @Override
    protected void toStart() {
        setTitle(R.string.enterprise_certification);

        mFilePresenter = new FilePresenter(this);
        mUserPresenter = new UserPresenter(this);
        // Seeds the picker with today's date, and later picks overwrite these fields so the dialog
        // reopens on the last choice.
        final Calendar cd = Calendar.getInstance();
        mYear = cd.get(Calendar.YEAR);
        mMonth = cd.get(Calendar.MONTH);
        mDay = cd.get(Calendar.DAY_OF_MONTH);

    }

    /**
     * One handler for three views, told apart by id.
     */
    @OnClick({ R.id.iv_business_license_front, R.id.bt_commit, R.id.tv_select_time })
    void onCLick(View view) {
        switch (view.getId()) {
            case R.id.bt_commit:
                String companyName = edCompanyName.getText().toString();
                String legalPerson = edLegalPerson.getText().toString();
                String address = edInputAddress.getText().toString();
                String businessNumber = edBusinessNumber.getText().toString();
                // Checks run in this order and stop at the first missing value with a toast;
                // myDays and imgPath are null until a date is picked or an upload succeeds, and
                // TextUtils.isEmpty treats null as empty.
                if (TextUtils.isEmpty(companyName)) {
                    Toasts.show("请输入企业名称");
                    return;
                }
                if (TextUtils.isEmpty(legalPerson)) {
                    Toasts.show("请输入法人名字");
                    return;
                }
                if (TextUtils.isEmpty(myDays)) {
                    Toasts.show("请选择注册时间");
                    return;
                }
                if (TextUtils.isEmpty(imgPath)) {
                    Toasts.show("请上传营业执照");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    Toasts.show("请输入注册地址");
                    return;
                }
                if (TextUtils.isEmpty(businessNumber)) {
                    Toasts.show("请输入工商号");
                    return;
                }
                // Shown before the request; doOnTerminate hides it whether the request succeeds or
                // fails.
                progressbar.setVisibility(View.VISIBLE);
                addSubscribe(mUserPresenter.companyCertfication(
                    companyName, legalPerson, businessNumber, myDays,address,imgPath)
                    .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                    .subscribe(o -> {
                        // On success, posts an Event carrying 1002 before closing; errors go to
                        // ExceptionHandler.capture and leave the screen open with its input
                        // intact.
                        EventBus.getDefault().post(new Event<>(1002));
                        finish();
                    }, ExceptionHandler::capture)
                );
                break;
            case R.id.iv_business_license_front:
                // This only opens the selector; the chosen image arrives later in
                // onActivityResult.
                PictureSelectorConfig.initSingleConfig(this);
                break;
            case R.id.tv_select_time:
                // Opens on the stored year, month and day, and onDateSetListener receives the
                // choice.
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,onDateSetListener, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
        }
    }

    /**
     * Date state set in toStart and by the date listener; myDays stays null until a date is
     * chosen, which blocks submission.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private String myDays;
    /**
     * Picker months are zero-based, so one is added before zero-padding month and day; for example
     * month 2, day 5 gives 03-05 and month 10, day 12 gives 11-12, and the year plus a dash is
     * then prefixed.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            mYear = year;
            mMonth = month;
            mDay = dayOfMonth;
            String day;
            if((mMonth+1)<10) {
                if(mDay<10) {
                    day = "0"+(mMonth+1)+"-0"+mDay;
                } else  {
                    day =  "0"+(mMonth+1)+"-"+ mDay;
                }
            } else {
                if(mDay <10) {
                    day = (mMonth+1)+"-0"+mDay;
                } else {
                    day = (mMonth+1)+"-"+mDay;
                }
            }
            myDays = mYear+"-"+day;
            tvSelectTime.setText(myDays);
        }
    };

    /**
     * Holds the result of the last successful upload; a failed upload leaves any earlier value in
     * place.
     */
    private String imgPath;
    private void uploadFile(String path) {
        File imageFile = new File(path);
        progressbar.setVisibility(View.VISIBLE);
        // The progress bar is hidden by doOnTerminate on both success and error.
        addSubscribe(mFilePresenter.upload(imageFile, null)
            .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
            .subscribe(imgPath -> {
                // The field stores the upload result while Glide previews the local path, falling
                // back to the given drawable if loading fails.
                this.imgPath = imgPath;
                GlideApp.with(this)
                    .load(path)
                    .error(R.drawable.submit_information_icon)
                    .centerCrop()
                    .into(ivBusinessLicenseFront);
            }, ExceptionHandler::capture)
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // request code of the picture selector
            case 188:
                // A cancelled or empty result is ignored, and only the first selected item's
                // compressed path is uploaded.
                if (resultCode == RESULT_OK && data != null) {
                    List<LocalMedia> select = PictureSelector.obtainMultipleResult(data);
                    if (!select.isEmpty()) {
                        uploadFile(select.get(0).getCompressPath());
                    }
                }
                break;
        }
    }

    /**
     * Starts this screen with a plain Intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, EnterpriseCertificationActivity.class));
    }
}
