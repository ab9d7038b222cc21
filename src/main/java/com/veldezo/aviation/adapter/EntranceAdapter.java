/*
 * Shows one page of a shared list of conversations as avatar tiles, each with a name. The page
 * index and page size pick which part of the list the adapter covers. Binding a tile looks up the
 * user or group in the Rong info cache, loads the portrait with Glide and sets the click action
 * that opens the chat. A long press reveals a delete icon, which removes the record through
 * ConversationManager, posts event 1006 on the event bus and removes the entry from the list.
 * Finger-down and finger-up touches go to an optional drag listener.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.greendao.entity.ConversationBean;
import com.veldezo.aviation.greendao.manager.ConversationManager;
import com.veldezo.aviation.inter.OnDialogMoveListener;
import com.veldezo.aviation.ui.activity.ConversationActivity;
import com.veldezo.aviation.utils.Event;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.widget.ScreenUtil;

import io.rong.eventbus.EventBus;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * 我的会话
 */

public class EntranceAdapter extends RecyclerView.Adapter<EntranceAdapter.EntranceViewHolder> {
    /**
     * The caller's list object is kept as passed, so a delete here removes the entry from the
     * caller's list too.
     */
    private List<ConversationBean> list;
    private Context mContext;
    /**
     * mIndex is the page number and mPageSize the number of tiles per page. Page-local position p
     * maps to list index p + mIndex * mPageSize; for example, index 2, page size 8 and position 3
     * give index 19.
     */
    private int mIndex, mPageSize;
    private final LayoutInflater mLayoutInflater;
    private OnDialogMoveListener onDialogMoveListener;

    public EntranceAdapter(Context context, List<ConversationBean> list, int index, int pageSize) {
        this.mContext = context;
        this.list = list;
        this.mPageSize = pageSize;
        this.mIndex = index;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public EntranceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The layout is inflated without a parent, so its root layout parameters are not applied;
        // the holder constructor sets its own parameters instead.
        View view = mLayoutInflater.inflate(R.layout.item_amplification_group, null);
        return new EntranceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EntranceViewHolder holder, int position) {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.chatAvatar.getLayoutParams();
        // The avatar side is a quarter of the screen width minus 400 px; a 1080 px wide screen
        // gives (1080 - 400) / 4 = 170 px.
        layoutParams.width = (int) ((ScreenUtil.getScreenWidth() - 400) / 4.0F);
        layoutParams.height = (int) ((ScreenUtil.getScreenWidth() - 400) / 4.0F);
        holder.chatAvatar.setLayoutParams(layoutParams);

        // The current adapter position plus the page offset gives the list entry shown in this
        // tile.
        ConversationBean conversationBean = list.get(holder.getAdapterPosition() + mIndex * mPageSize);
        Uri uri = null;
        // Type 1 opens a private chat and type 3 a group chat. Any other type, or an id missing
        // from the cache, leaves uri null, an empty name and no click listener.
        holder.tvNickName.setText(null);
        holder.itemView.setOnClickListener(null);
        if (conversationBean.getType() == 1) {
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversationBean.getTargetId());
            if (userInfo != null) {
                uri = userInfo.getPortraitUri();
                holder.tvNickName.setText(userInfo.getName());
                holder.itemView.setOnClickListener(view -> ConversationActivity.start(mContext, userInfo.getUserId(), userInfo.getName(), Conversation.ConversationType.PRIVATE.getValue()));
            }
        } else if (conversationBean.getType() == 3) {
            Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(conversationBean.getTargetId());
            if (groupInfo != null) {
                uri = groupInfo.getPortraitUri();
                holder.tvNickName.setText(groupInfo.getName());
                holder.itemView.setOnClickListener(view -> ConversationActivity.start(mContext, groupInfo.getId(), groupInfo.getName(), Conversation.ConversationType.GROUP.getValue()));
            }
        }
        // A load runs even when uri is null, so a portrait left from a recycled holder is replaced
        // and the default avatar is set as the placeholder.
        GlideApp.with(mContext).load(uri).placeholder(R.drawable.default_avatar).centerCrop().into(holder.chatAvatar);
        //长按显示删除按钮
        holder.itemView.setOnLongClickListener(v -> {
            holder.imgClear.setVisibility(View.VISIBLE);
            // Returning true consumes the long press, so the click action does not also run.
            return true;
        });
        //删除
        holder.imgClear.setOnClickListener(v -> {
            // The index is worked out again when the icon is tapped, so it matches the tile's
            // current position after earlier deletions.
            int listIndex = holder.getAdapterPosition() + mIndex * mPageSize;
            // The database row is deleted by the id read from the list, so this must run before
            // the list entry is removed.
            ConversationManager.INSTANCE.deleteById(list.get(listIndex).getId());
            EventBus.getDefault().post(new Event(1006));
            list.remove(listIndex);
            notifyItemRemoved(holder.getAdapterPosition());
        });
        /*
         * 拖动区域监听：按下和抬起时通知监听器
         */
        holder.itemView.setOnTouchListener((v, ev) -> {
            switch (ev.getAction()) {
                //手指一按下就触发这个而不是说从按下后松手了才调用。
                case MotionEvent.ACTION_DOWN:
                    if (onDialogMoveListener != null) {
                        onDialogMoveListener.OnMoveListener(true, ev.getX(), ev.getY());
                    }
                    break;
                //手指抬起
                case MotionEvent.ACTION_UP:
                    if (onDialogMoveListener != null) {
                        onDialogMoveListener.OnMoveListener(false, ev.getX(), ev.getY());
                    }
                    break;
            }
            // Returning false lets the same touch events reach the click and long-press handlers.
            return false;
        });
    }

    @Override
    public int getItemCount() {
        // Full pages report mPageSize tiles, and the last page reports what remains. With 19
        // entries and a page size of 8, page 0 reports 8 and page 2 reports 19 - 16 = 3. With 16
        // entries, page 1 reports 16 - 8 = 8.
        if (list.size() > (mIndex + 1) * mPageSize) {
            return mPageSize;
        } else {
            return (list.size() - mIndex * mPageSize);
        }
    }

    public void setOnDialogMoveListener(OnDialogMoveListener onDialogMoveListener) {
        this.onDialogMoveListener = onDialogMoveListener;
    }

    @Override
    public long getItemId(int position) {
        // The id is the entry's index in the whole list, not its position within the page.
        return position + mIndex * mPageSize;

    }

    class EntranceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chat_avatar)
        RoundedImageView chatAvatar;
        @BindView(R.id.img_clear)
        ImageView imgClear;
        @BindView(R.id.tv_unread_count)
        TextView tvUnreadCount;
        @BindView(R.id.tv_nick_name)
        TextView tvNickName;

        public EntranceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The width is -1 (MATCH_PARENT), and the row height is a quarter of the screen width
            // minus 60 px; a 1080 px wide screen gives 255 px.
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) ((ScreenUtil.getScreenWidth() - 60) / 4.0F)));
        }
    }
}
