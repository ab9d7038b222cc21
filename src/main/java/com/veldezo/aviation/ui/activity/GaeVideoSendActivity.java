/*
 * Lets the user pick a video, choose a two-level category and enter a title, then publishes the
 * video. onStart turns the parcelable category list from the intent into two index-aligned name
 * lists for a two-column picker, and a selection in that picker sets typeId and channelId. A
 * returned gallery result fills videoPath along with the thumbnail, duration and size views.
 * Sending checks title, category and video in that order, then uploads the file. Only after the
 * upload yields a path does it post the record through GaePresenter, and the progress dialog spans
 * both requests.
 */
package com.veldezo.aviation.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.GaeTypeItemBean;
import com.veldezo.aviation.model.GaeTypeModle;
import com.veldezo.aviation.pop.ToastPopupWindow;
import com.veldezo.aviation.presenter.FilePresenter;
import com.veldezo.aviation.presenter.GaePresenter;
import com.veldezo.aviation.utils.PictureSelectorConfig;
import com.veldezo.aviation.utils.Toasts;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GaeVideoSendActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.et_new_title)
    EditText et_new_title;
    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.real_add)
    RelativeLayout relaAdd;
    @BindView(R.id.img_pic)
    ImageView ivPic;

    @BindView(R.id.real_video)
    RelativeLayout relaVideo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_size)
    TextView tvSize;

    /**
     * videoPath is the local file chosen in onActivityResult; channelId and typeId are set only by
     * the picker, so an empty channelId means no category has been picked yet.
     */
    private String videoPath, videoTitle, channelId, typeId;
    private ArrayList<GaeTypeModle> typeModleList;
    /**
     * levelTwo.get(i) holds the second-column names for levelOne.get(i), and both lists stay
     * index-aligned with typeModleList, which onOptionsSelect relies on.
     */
    private List<List<String>> levelTwo;
    private List<String> levelOne;

    private GaePresenter presenter;
    private FilePresenter mFilePresenter;
    /**
     * Remote path returned by the upload; it is reset to empty at each send so the upload's
     * terminate hook can tell whether this attempt produced a path.
     */
    private String upVideoPath;
    private String upPic;
    private ProgressDialog insertDialog;
    /**
     * Filled in onStart from the default display's metrics.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Runs on every start, so the presenters and picker lists are rebuilt from the "type" extra
     * each time; the dialog is created only once.
     */
    @Override
    protected void onStart() {
        super.onStart();
        presenter = new GaePresenter(this);
        mFilePresenter = new FilePresenter(this);
        // Created once and reused, so every later onStart keeps the same dialog instance that
        // upVideo shows and dismisses.
        if (insertDialog == null) {
            insertDialog = new ProgressDialog(this);
            insertDialog.setCanceledOnTouchOutside(false);
        }
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        typeModleList = getIntent().getParcelableArrayListExtra("type");
        levelOne = new ArrayList<>();
        levelTwo = new ArrayList<>();
        // Without categories the picker would have nothing to show, so the screen closes, and the
        // return skips building the lists.
        if (typeModleList == null || typeModleList.size() <= 0) {
            finish();
            return;
        }
        for (int i = 0; i < typeModleList.size(); i++) {
            GaeTypeModle firstBean = typeModleList.get(i);
            levelOne.add(firstBean.getName());
            List<String> levelTwoList = new ArrayList<>();
            if (firstBean.getList() != null && firstBean.getList().size() > 0) {
                for (int j = 0; j < firstBean.getList().size(); j++) {
                    levelTwoList.add(firstBean.getList().get(j).getName());
                }
            } else {
                // A category with no children gets its own name as its only second-column entry,
                // so every first-column item has at least one option; onOptionsSelect maps this
                // case back to the parent id.
                levelTwoList.add(firstBean.getName());
            }
            levelTwo.add(levelTwoList);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is intercepted without calling super, and the activity finishes only if the
            // user confirms in the popup.
            case KeyEvent.KEYCODE_BACK:
                ToastPopupWindow.Companion.show(tvBack, "提示", "", "视频还没发布,是否真的退出?", "确定", (s, o) -> {
                    finish();
                });
                return false;

        }

        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tv_back, R.id.tv_send, R.id.tv_type, R.id.real_add})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                ToastPopupWindow.Companion.show(tvBack, "提示", "", "视频还没发布,是否真的退出?", "确定", (s, o) -> {
                    finish();
                });
                break;
            case R.id.real_add:
                // Opens the video picker, whose result comes back through onActivityResult.
                PictureSelectorConfig.initVideo(GaeVideoSendActivity.this);
                break;
            case R.id.tv_send:
                // The first missing value among title, category and video shows a toast and stops
                // the send.
                videoTitle = et_new_title.getText().toString().trim();
                if (TextUtils.isEmpty(videoTitle)) {
                    Toasts.show("请输入视频标题");
                    return;
                }
                if (TextUtils.isEmpty(channelId)) {
                    Toasts.show("请选择视频类型");
                    return;
                }
                if (TextUtils.isEmpty(videoPath)) {
                    Toasts.show("请录制发布的视频");
                    return;
                }
                upVideo();
                break;

            case R.id.tv_type:
                closeKeyboard();
                OptionsPickerView pickerView = new OptionsPickerBuilder(GaeVideoSendActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(
                            int options1, int options2, int options3, View v) {
                        // options1 indexes the first column and options2 the matching inner list;
                        // for example, picking the second child of the first category gives
                        // options1 0, options2 1 and the text "Parent-Child".
                        tvType.setText(levelOne.get(options1) + "-" + levelTwo.get(options1).get(options2));
                        // typeId is always the first-level id, while channelId is the child's id
                        // or, for a category without children, the same parent id.
                        typeId = typeModleList.get(options1).getId();
                        if (typeModleList.get(options1).getList() != null && typeModleList.get(options1).getList().size() > 0) {
                            channelId = typeModleList.get(options1).getList().get(options2).getId();
                        } else {
                            channelId = typeModleList.get(options1).getId();
                        }
                    }
                }
                ).build();
                // Passing both lists links the columns, so the second column shows
                // levelTwo.get(options1).
                pickerView.setPicker(levelOne, levelTwo);
                pickerView.show();
                break;
        }
    }

    /**
     * Two chained requests: the file upload, then the publish call with the returned path; a
     * failure in either goes to ExceptionHandler.capture.
     */
    private void upVideo() {
        insertDialog.setMessage("视频发布...");
        insertDialog.show();
        upVideoPath = "";
        File file = new File(videoPath);
        // The upload name is prefixed with the current time in milliseconds, so names differ
        // between sends.
        addSubscribe(mFilePresenter.uploadFile(file, System.currentTimeMillis() + "video.mp4")
                .doOnTerminate(() -> {
                    // An empty upVideoPath here means the upload ended without emitting a path, so
                    // no publish call will close the dialog; when a path did arrive, the publish
                    // request's own terminate hook dismisses it instead.
                    if (TextUtils.isEmpty(upVideoPath)) {
                        if (insertDialog != null && insertDialog.isShowing()) {
                            insertDialog.dismiss();
                        }
                    }
                }).subscribe(path -> {
                    upVideoPath = path;
                    addSubscribe(presenter.addVideo(channelId, videoTitle, typeId, upVideoPath)
                            .doOnTerminate(() -> {
                                insertDialog.dismiss();
                            })
                            .subscribe(o -> {
                                // Only a successful publish closes the screen; on failure the user
                                // stays on the filled-in form.
                                Toasts.show("视频发布成功");
                                finish();
                            }, ExceptionHandler::capture));
                }, ExceptionHandler::capture));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 199 is handled, and only the first selected item is taken as the
            // video.
            case 199:
                if (resultCode == Activity.RESULT_OK && null != data) {
                    List<LocalMedia> picList = PictureSelector.obtainMultipleResult(data);
                    if (!picList.isEmpty()) {
                        videoPath = picList.get(0).getPath();
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        media.setDataSource(videoPath);
                        // The time argument is in microseconds, so 1 asks for the sync frame
                        // closest to the very start, which becomes the thumbnail.
                        Bitmap bitmap = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        ivPic.setVisibility(View.VISIBLE);
                        ivPic.setImageBitmap(bitmap);
                        relaVideo.setVisibility(View.VISIBLE);
                        // The duration comes back as a string of milliseconds, or null, which
                        // TimeToS shows as "0:00".
                        String time = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        tvTime.setText(TimeToS(time));
                        long s = 0;
                        try (FileInputStream in = new FileInputStream(new File(videoPath))) {
                            // available() on the freshly opened stream is taken as the byte count;
                            // on IOException s stays 0 and the size shows "0B".
                            s = in.available();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        tvSize.setText(FormetFileSize(s));


                    }
                }
                break;
        }

    }

    /**
     * Formats a millisecond string as mm:ss. The modulo by 3600000 discards whole hours, so
     * minutes stay within 0–59; for example, "125000" gives minute 2, second 5 and the result
     * "02:05".
     */
    private String TimeToS(String ms) {
        if (TextUtils.isEmpty(ms)) {
            return "0:00";
        }
        long duration = Long.parseLong(ms);
        long minute = duration % 3600000 / 60000;
        long second = duration % 60000 / 1000;
        String result = minute < 10 ? "0" + minute : minute + "";
        result += ":";
        result += second < 10 ? "0" + second : second + "";

        return result;
    }

    // 获取文件大小
    private static String FormetFileSize(long fileS) {
        // Picks the largest unit for which the value is at least 1 by dividing by 1024, 1048576 or
        // 1073741824, and "#.00" always prints two decimals: 1536 gives "1.50KB" and 500 gives
        // "500.00B". Zero returns "0B" before any formatting.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize = "0B";
        if (fileS == 0) {
            return wrongSize;
        }
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gae_video_send_layout;
    }

}
