/*
 * Scans QR codes, either live through the camera or from one image picked in the gallery, and
 * turns the decoded text into the next screen. Both sources end in onScanQRCodeSuccess: toStart
 * makes this activity the ZXingView delegate and wires the right toolbar button to the picture
 * selector, and onActivityResult feeds the picked image back into the same view through
 * decodeQRCode. The text is parsed as JSON into QRCodeModel, and its type picks a user page, a
 * group flow, or a scoring screen gated by the stored user's authentication flags. The group flow
 * chains getGroupInfo into enterGroup, and the camera preview runs only between onStart and
 * onStop.
 */
package com.veldezo.aviation.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.MembersModel;
import com.veldezo.aviation.model.QRCodeModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.utils.PictureSelectorConfig;
import com.veldezo.aviation.utils.Toasts;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * describe: 扫一扫
 */

public class ScanItActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.zxing_view)
    ZXingView mZXingView;

    @BindView(R.id.pb)
    ProgressBar progressbar;

    @BindView(R.id.tv_right)
    TextView tvToolbarRight;
    @Inject
    UserStore mUserStore;

    /**
     * Created in toStart and used only for the two group requests; each request's subscription is
     * handed to addSubscribe.
     */
    private ChatPresenter mChatPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_it;
    }

    @Override
    protected void toStart() {
        setTitle(getString(R.string.scan_it));
        setToolBarRight("相册");
        mZXingView.setDelegate(this);
        mChatPresenter = new ChatPresenter(this);
        // Fills mUserStore; it must run before any scan result arrives, since the type 3 and 4
        // branches and enterGroup read the stored user.
        component().inject(this);
        tvToolbarRight.setOnClickListener(view -> {
            // The chosen image comes back through onActivityResult, which acts only on
            // PictureConfig.CHOOSE_REQUEST with RESULT_OK.
            PictureSelectorConfig.initQRCodeSingle(this);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mZXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ScanItActivity.class);
        context.startActivity(intent);
    }

    /**
     * Receives the text from both the live camera and decodeQRCode on a picked image, so it hides
     * the progress bar that onActivityResult shows; an empty or null result counts as a failed
     * decode.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            progressbar.setVisibility(View.GONE);
            Toasts.show("二维码识别失败");
            return;
        }
        progressbar.setVisibility(View.GONE);
        vibrate();
        QRCodeModel qrCodeModel;
        try {
            // Text that is not valid JSON throws JsonSyntaxException and is treated like a parse
            // with no type, so both cases show the same failure toast.
            qrCodeModel = new Gson().fromJson(result, QRCodeModel.class);
        } catch (JsonSyntaxException e) {
            qrCodeModel = null;
        }
        if (qrCodeModel == null || qrCodeModel.getType() == null) {
            Toasts.show("二维码识别失败");
            return;
        }
        // The type is matched as a string: a payload whose type is "2" goes to getGroupInfo with
        // its id, and any type other than "1" to "4" ends here with no message.
        switch (qrCodeModel.getType()) {
            case "1":
                //用户
                UserDetailActivity.Companion.start(this, qrCodeModel.getId());
                break;
            case "2":
                getGroupInfo(qrCodeModel.getId());
                //群组
                break;
            case "3":
                //企业
                if (mUserStore.getUser().getIsCompanyAuthed() == 1) {
                    ParticipateScoreActivity.Companion.start(this, null, null, null, qrCodeModel.getId(), "3");
                } else {
                    Toasts.show("您不是企业认证用户，无法进行工作评价");
                }
                break;
            case "4":
                if (mUserStore.getUser().getIsRealnameAuthed() == 1) {
                    ParticipateScoreActivity.Companion.start(this, null, null, null, qrCodeModel.getId(), "4");
                } else {
                    Toasts.show("您不是实名认证用户，无法进行工作评价\n");
                }
                break;
        }
    }

    /**
     * Looks up the scanned group and chooses the next screen: a member goes straight to the group
     * conversation, a non-member whose incoming-audit value is "0" goes to the verification
     * request screen, and any other non-member joins directly through enterGroup. doOnTerminate
     * hides the progress bar on both success and error.
     */
    private void getGroupInfo(String groupId) {
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mChatPresenter.getChatGroup(groupId)
                .doOnTerminate(() -> {
                    progressbar.setVisibility(View.GONE);
                })
                .subscribe(model -> {
                    if (model.isGroupMember()) {
                        //是本群
                        ConversationActivity.start(this,
                                groupId,
                                model.getGroupName(), Conversation.ConversationType.GROUP.getValue());
                        finish();
                    } else {
                        //不是本群成员
                        if (model.getIsIncomingAudit().equals("0")) {
                            AddGroupVerificationActivity.start(this, groupId, 1, null);
                            finish();
                        } else {
                            enterGroup(groupId, model.getRoleId(), model.getGroupName());
                        }
                    }
                }, ExceptionHandler::capture));
    }

    /**
     * Joins the current user to the group by sending a one-entry member list, holding the stored
     * user's id and role id, with the group id under the key "id"; on success it opens the group
     * conversation and closes the scanner.
     */
    private void enterGroup(String groupId, String roleId, String groupName) {
        progressbar.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("id", groupId);
        List<MembersModel> memberId = new ArrayList<>();
        MembersModel userId = new MembersModel();
        userId.setUserId(mUserStore.getUser().getId());
        memberId.add(userId);
        // Setting the role after the add still reaches the list entry, because the list holds this
        // same MembersModel object.
        userId.setRoleId(mUserStore.getUserRole().getId());
        addSubscribe(mChatPresenter.groupInvite(params, memberId)
                .doOnTerminate(() -> {
                    progressbar.setVisibility(View.GONE);
                })
                .subscribe(integerResponse -> {
                    ConversationActivity.start(ScanItActivity.this, groupId, groupName,
                            Conversation.ConversationType.GROUP.getValue());
                    finish();
                }, ExceptionHandler::capture));
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Logger.e("打开相机出错");
    }

    @Override
    protected void onStop() {
        // Paired with startCamera in onStart, so coming back to the activity restarts preview and
        // recognition.
        mZXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The bar is hidden again in onScanQRCodeSuccess once decodeQRCode reports its
                    // result.
                    progressbar.setVisibility(View.VISIBLE);
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (!selectList.isEmpty()) {
                        // Only the first picked image is decoded, by its local path.
                        LocalMedia localMedia = selectList.get(0);
                        mZXingView.decodeQRCode(localMedia.getPath());
                    }
                }
            }
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms vibration marks each non-empty result before it is parsed.
        vibrator.vibrate(200);
    }
}
