/*
 * Synchronized playback for a music group. toStart injects the UserStore, adds a status text and
 * picks a role by the ids extra: the sharer sends the start time through MusicPresenter and waits
 * for the reply, while a member takes the remaining time from its extra. Both roles end in
 * countDown, which plays at once or after a dialog timer, and onDestroy stops the timer, dialog
 * and player in that order.
 */
package com.veldezo.aviation.ui.activity;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.presenter.MusicPresenter;
import com.veldezo.aviation.sharemusic.CountDownTimerUtils;
import com.veldezo.aviation.sheetdialog.WaitDialog;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.utils.Toasts;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Plays a shared song at the same moment for everyone in a music group. The sharer arrives with
 * "ids" (the chosen members) and "groupId": the start time, LEAD_TIME from now, is pushed to them
 * and counted down here. A member arrives with "time", the milliseconds left until that start.
 * "filePah" is the downloaded song, "musicName" its title.
 */
public class MusicSharePlayActivity extends BaseActivity {

    /** How long after the push the song starts, so the members' screens can open. */
    private static final long LEAD_TIME = 5000;

    @Inject
    UserStore userStore;

    private String mFilePath;
    private String mMusicName;
    private TextView tvStatus;
    private MediaPlayer mPlayer;
    private CountDownTimerUtils mTimer;
    private WaitDialog mWaitDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multiplexing_tree;
    }

    @Override
    protected void toStart() {
        // Injection must come before userStore is read below for the sharer's user id.
        component().inject(this);
        mFilePath = getIntent().getStringExtra("filePah");
        mMusicName = getIntent().getStringExtra("musicName");
        setTitle(TextUtils.isEmpty(mMusicName) ? "音乐共享" : mMusicName);
        tvStatus = new TextView(this);
        tvStatus.setGravity(Gravity.CENTER);
        ((FrameLayout) findViewById(R.id.fl_content)).addView(tvStatus, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        String ids = getIntent().getStringExtra("ids");
        if (!TextUtils.isEmpty(ids)) {
            String groupId = getIntent().getStringExtra("groupId");
            // startAt is fixed before the request, so the members get the same instant the sharer
            // counts toward.
            long startAt = System.currentTimeMillis() + LEAD_TIME;
            addSubscribe(new MusicPresenter(this)
                    .musicPlay(userStore.getUser().getId(), startAt, ids, groupId == null ? "" : groupId)
                    .subscribe(o -> countDown(startAt - System.currentTimeMillis()), ExceptionHandler::capture));
        } else {
            // Without a time extra this is 0, so a member plays immediately.
            countDown(getIntent().getLongExtra("time", 0));
        }
    }

    /**
     * Counts down millis in a dialog, then plays; a start already passed plays at once.
     */
    private void countDown(long millis) {
        if (millis <= 0) {
            play();
            return;
        }
        tvStatus.setText("等待播放");
        mWaitDialog = new WaitDialog(this, "播放倒计时");
        mWaitDialog.show();
        // The dialog is handed to the timer, which ticks every 1000 ms; onFinish dismisses it
        // before calling play.
        mTimer = new CountDownTimerUtils(mWaitDialog, millis, 1000) {
            @Override
            public void onFinish() {
                super.onFinish();
                mWaitDialog.dismiss();
                play();
            }
        };
        mTimer.start();
    }

    private void play() {
        if (TextUtils.isEmpty(mFilePath)) {
            Toasts.show("歌曲还未下载");
            tvStatus.setText("无法播放");
            return;
        }
        mPlayer = new MediaPlayer();
        // The listener is set before prepare, so the finished state shows for any successful
        // start.
        mPlayer.setOnCompletionListener(mp -> tvStatus.setText("播放结束"));
        try {
            mPlayer.setDataSource(mFilePath);
            mPlayer.prepare();
            mPlayer.start();
            tvStatus.setText("正在播放：" + (mMusicName == null ? "" : mMusicName));
        } catch (IOException | IllegalStateException e) {
            tvStatus.setText("无法播放");
            ExceptionHandler.capture(e);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling first keeps onFinish from starting playback on a destroyed screen; release
        // then frees the player.
        if (mTimer != null) mTimer.cancel();
        if (mWaitDialog != null && mWaitDialog.isShowing()) mWaitDialog.dismiss();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }
}
