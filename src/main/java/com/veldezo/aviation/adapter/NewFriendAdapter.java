/*
 * Shows a mixed notification list in one RecyclerView: friend requests, group requests and
 * reminder notices, each with its own holder and layout. getItemViewType maps each model's
 * notifyType to a view type, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * fills it and wires its buttons. Button taps are forwarded to the OnNoticeMsgListener with the
 * row position, an action code and the message id, so setOnNoticeMsgListener must be called before
 * any row is tapped. Only a reminder's body tap is handled here, by opening a detail screen.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.viewholder.GroupNotificationHolder;
import com.veldezo.aviation.adapter.viewholder.NewFriendHolder;
import com.veldezo.aviation.adapter.viewholder.ReminderNoticeHolder;
import com.veldezo.aviation.inter.OnNoticeMsgListener;
import com.veldezo.aviation.model.MsgListModel;
import com.veldezo.aviation.ui.activity.GaeDetailActivity;

import java.util.List;

public class NewFriendAdapter extends RecyclerView.Adapter {

    private final int TYPE_FRIEND = 0;    // 好友请求通知
    private final int TYPE_REMIND = 1;    // 事件提醒通知
    private final int TYPE_GROUP = 2;     // 群请求通知

    private Context mContext;
    private List<MsgListModel> msgListModels;
    private OnNoticeMsgListener listener;

    public NewFriendAdapter(Context context, List<MsgListModel> newFriendModels){
        mContext = context;
        msgListModels = newFriendModels;
    }

    // 根据通知类型选择条目布局类型
    private int getItemType(int position) {
        // Mapping: notifyType 0 gives TYPE_FRIEND, 1 gives TYPE_GROUP, and 2 or 4 give
        // TYPE_REMIND.
        MsgListModel msgListModel = msgListModels.get(position);
        int notifyType = msgListModel.getNotifyType();
        switch (notifyType) {
            case 0:
                return TYPE_FRIEND;
            case 1:
                return TYPE_GROUP;
            case 2:
            case 4:
                return TYPE_REMIND;
        }
        // Any other notifyType, such as 3, yields -1, which onCreateViewHolder sends to the group
        // layout.
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {

        // Only TYPE_FRIEND and TYPE_REMIND are tested here, so TYPE_GROUP and -1 both fall to the
        // last branch.
        if(viewType==TYPE_FRIEND){
            return new NewFriendHolder(LayoutInflater.from(mContext).inflate(R.layout.item_new_friend, parent, false));
        }else if (viewType==TYPE_REMIND){
            return new ReminderNoticeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_reminder_notice, parent, false));
        }else {
            return new GroupNotificationHolder(LayoutInflater.from(mContext).inflate(R.layout.item_group_notification, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MsgListModel model = msgListModels.get(position);
        // The id and the position are read once here and captured by every listener below. A tap
        // reports the values of the model bound at this time.
        Long msgId = model.getId();

        if(holder instanceof NewFriendHolder){
            NewFriendHolder holder1 = (NewFriendHolder) holder;
            holder1.setupView(model);

            // Action codes for friend rows are 1 from the delete button, 2 from agree and 3 from
            // refuse. The listener is called without a null check.
            holder1.imgDeleteOption.setOnClickListener(v -> listener.OnNoticeListener(position, 1, msgId));
            holder1.imgAgreeRequest.setOnClickListener(v -> listener.OnNoticeListener(position, 2, msgId));
            holder1.imgRefuseRequest.setOnClickListener(v -> listener.OnNoticeListener(position, 3, msgId));

        }else if(holder instanceof GroupNotificationHolder){
            GroupNotificationHolder holder1 = (GroupNotificationHolder) holder;
            holder1.setupView(model);

            holder1.imgDeleteOption.setOnClickListener(v -> listener.OnNoticeListener(position, 1, msgId));
            // Group rows send 4 on agree when notifyType is 1. Rows that reach this holder with an
            // unmapped notifyType send 6 instead. Refuse always sends 5.
            if(model.getNotifyType() == 1){
                holder1.imgAgreeRequest.setOnClickListener(v -> listener.OnNoticeListener(position, 4, msgId));
            }else{
                holder1.imgAgreeRequest.setOnClickListener(v -> listener.OnNoticeListener(position, 6, msgId));
            }

            holder1.imgRefuseRequest.setOnClickListener(v -> listener.OnNoticeListener(position, 5, msgId));


        }else if(holder instanceof ReminderNoticeHolder){
            ReminderNoticeHolder holder1 = (ReminderNoticeHolder) holder;
            holder1.setupView(model);

            holder1.imgDeleteOption.setOnClickListener(v -> listener.OnNoticeListener(position, 1, msgId));
            holder1.realCont.setOnClickListener(v ->{
                // A commonType of 0 opens nothing. Any other value is sent as the string extra
                // noteId, so 57 becomes "57", with noticedUserId fixed to "-1".
                if(model.getCommonType() != 0){
                    mContext.startActivity(
                            new Intent(mContext, GaeDetailActivity.class)
                                    .putExtra("noteId", "" + model.getCommonType())
                                    .putExtra("noticedUserId", "-1"));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return msgListModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    public void setOnNoticeMsgListener(OnNoticeMsgListener listener){
        this.listener = listener;
    }
}
