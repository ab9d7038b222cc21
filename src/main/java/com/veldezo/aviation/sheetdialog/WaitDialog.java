/*
 * Shows a centered waiting dialog from the custom_progress_dialog layout, without dimming the
 * screen and without closing on outside touches. When a non-empty message is passed, the tv_cont
 * view is made visible and kept so setTime can later change its text; otherwise setTime does
 * nothing.
 */
package com.veldezo.aviation.sheetdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.veldezo.aviation.R;

/**
 * 等待对话框
 */
public class WaitDialog extends Dialog {
    /**
     * Null unless the constructor got a non-empty message.
     */
    public TextView messageTv;

    public WaitDialog(Context context) {
        this(context, R.style.MyDialogStyle, "");
    }

    public WaitDialog(Context context, String message) {
        this(context, R.style.MyDialogStyle, message);
    }

    public WaitDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.custom_progress_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        getWindow().getAttributes().dimAmount = 0F;
        if (!TextUtils.isEmpty(message)) {
            messageTv = findViewById(R.id.tv_cont);
            messageTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置计时
     *
     * @param time 时间
     */
    public void setTime(String time) {
        if (messageTv != null) {
            messageTv.setText(time);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
