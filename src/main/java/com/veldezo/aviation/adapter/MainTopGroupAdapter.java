/*
 * Lists PacketBean groups and, for each one, queries the local database for its ConversationBean
 * rows by packet id. Those rows show in a three-column grid through MainGroupMemberAdapter. A
 * touch released on the grid, or a tap anywhere on the item, ends in the grid's click listener,
 * which opens a GroupMovePopupWindow with that group's conversations and position. The packet list
 * is shared with the caller, so every change to it must be followed by a notify call.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.greendao.GreenDaoManager;
import com.veldezo.aviation.greendao.entity.ConversationBean;
import com.veldezo.aviation.greendao.entity.PacketBean;
import com.veldezo.aviation.greendao.gen.ConversationBeanDao;
import com.veldezo.aviation.pop.GroupMovePopupWindow;

import java.util.List;

/**
 * The strip of conversation groups at the top of the home screen. Each group shows its name and up
 * to nine member avatars; a tap opens the group's popup over anchor.
 */
public class MainTopGroupAdapter extends RecyclerView.Adapter<MainTopGroupAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Not copied; read by position on bind and again at click time.
     */
    private final List<PacketBean> mPackets;
    /**
     * The popup is shown against this view with NO_GRAVITY at offset 0,0, which puts it at the
     * window's top-left.
     */
    private final View mAnchor;

    /**
     * packets is shared with the caller, who changes it in place and notifies this adapter.
     */
    public MainTopGroupAdapter(Context context, List<PacketBean> packets, View anchor) {
        mContext = context;
        mPackets = packets;
        mAnchor = anchor;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_main_top_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PacketBean packet = mPackets.get(position);
        // The group's conversations are read again on every bind, so a drop into the group shows
        // once the caller notifies the item.
        List<ConversationBean> conversations = GreenDaoManager.getInstance().getDaoSession()
                .getConversationBeanDao().queryBuilder()
                .where(ConversationBeanDao.Properties.PacketId.eq(packet.getId()))
                .list();
        holder.tvGroupName.setText(packet.getName());
        // A new member adapter is made on each bind, so the grid always shows the rows of this
        // bind's query.
        holder.rlyMembers.setAdapter(new MainGroupMemberAdapter(mContext, conversations));
        // The listener is set again on every bind and captures this bind's conversations, so the
        // popup gets the rows as they were read at the last bind.
        holder.rlyMembers.setOnClickListener(v -> {
            // The position is read at click time because items may have moved since bind;
            // NO_POSITION means the item is being removed or is not laid out yet.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                new GroupMovePopupWindow(mContext, conversations, mPackets.get(pos), pos)
                        .showAtLocation(mAnchor, Gravity.NO_GRAVITY, 0, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPackets.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvGroupName;
        final RecyclerView rlyMembers;

        ViewHolder(View itemView) {
            super(itemView);
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
            rlyMembers = itemView.findViewById(R.id.rly_main_home_entrance);
            // Fixed at three columns.
            rlyMembers.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            // The outer list scrolls as one piece instead of the inner grid taking nested scrolls.
            rlyMembers.setNestedScrollingEnabled(false);
            // A release on the avatar grid counts as a tap on the group.
            rlyMembers.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.performClick();
                }
                // Returning false leaves the event with the grid, so its own scrolling and child
                // touches still work.
                return false;
            });
            // Item taps are routed to the same listener as the grid.
            itemView.setOnClickListener(v -> rlyMembers.performClick());
        }
    }
}
