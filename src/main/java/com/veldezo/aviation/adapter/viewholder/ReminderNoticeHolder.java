/*
 * Shows a reminder notification as a title, a trailing detail text and a formatted creation time.
 * setupView splits the notification content at the last occurrence of a fixed four-character
 * marker.
 */
package com.veldezo.aviation.adapter.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldezo.aviation.R;
import com.veldezo.aviation.model.MsgListModel;
import com.veldezo.aviation.utils.TimeUtils;
import com.veldezo.aviation.widget.MaskImageView;

public class ReminderNoticeHolder extends RecyclerView.ViewHolder {
    private Context mContext;

    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;

    @BindView(R.id.tv_expire_date)
    TextView tvExpiredate;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.real_cont)
    public RelativeLayout realCont; // 内容区域

    @BindView(R.id.img_delete_option)
    public MaskImageView imgDeleteOption;   // 移除按钮


    public ReminderNoticeHolder(@NonNull View itemView) {
        super(itemView);
        mContext = itemView.getContext();

        ButterKnife.bind(this, itemView);
    }

    /**
     * 设置数据信息
     *
     * @param data 数据实体
     */
    public void setupView(MsgListModel data) {


        String str = data.getNotifyContent();
        // The marker is 4 characters long, hence the +4 offsets. Content "Abc" + marker + "xyz"
        // gives the title "Abc" plus the marker and the detail "xyz". Without the marker, the
        // whole string becomes the title and the detail is empty.
        int markerIndex = str.lastIndexOf("相关信息");
        String noticeTitle = markerIndex < 0 ? str : str.substring(0, markerIndex + 4);
        String expiredate = markerIndex < 0 ? "" : str.substring(markerIndex + 4, str.length());

        tvNoticeTitle.setText(noticeTitle);
        tvExpiredate.setText(expiredate);

        tvTime.setText(TimeUtils.timeStamp2Date(data.getCreateTime(), 1));
    }

}
