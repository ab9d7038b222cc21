/*
 * Counts down a time span and writes the remaining seconds into a WaitDialog on each tick, then
 * clears that text when the countdown ends; a null dialog makes both callbacks do nothing.
 */
package com.veldezo.aviation.sharemusic;

import android.os.CountDownTimer;

import com.veldezo.aviation.sheetdialog.WaitDialog;

/**
 * 计时CountDownTimer 替代Timer和TimerTask
 */

public class CountDownTimerUtils extends CountDownTimer{




    private WaitDialog dialog; // 圈圈

    /**
     *
     * @param dialog           WaitDialog上跟新时间
     * @param millisInFuture
     * @param countDownInterval
     */
    public CountDownTimerUtils(WaitDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) { // 每计时一次回调一次
         //ms
        if (dialog != null) {
            // Integer division drops the fraction, so 4999 ms left shows as 4 seconds.
            dialog.setTime("播放倒计时:"+millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    public void onFinish() { // 计时完毕时触发
        if (dialog != null) {

            dialog.setTime("");
        }
    }
}
