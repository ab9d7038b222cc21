/*
 * Fills one home-screen conversation row from an IM-kit Conversation. The display name and
 * portrait come from RongUserInfoManager's cache, the preview text from MessageUtils and the time
 * from TimeUtils. Call setupView on every bind: it sets every view, so a recycled holder keeps
 * nothing from its previous conversation, and it replaces main's click listener so the tap opens
 * ConversationActivity for the current conversation.
 */
package com.veldezo.aviation.adapter.viewholder;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.rongcloud.utils.MessageUtils;
import com.veldezo.aviation.ui.activity.ConversationActivity;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.utils.TimeUtils;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * One conversation on the home screen: avatar, name, last message, time and unread count. A tap on
 * main opens the chat; the adapter wires the delete and call buttons.
 */
public class MainChatHolder extends RecyclerView.ViewHolder {

    /**
     * Public so the adapter can attach its own listeners. Note that setupView overwrites main's
     * listener on every bind.
     */
    public final View main;
    public final View imgDeleteOption;
    /** Dials the other party; shown for private chats only. */
    public final View imgMyCall;

    private final ImageView chatAvatar;
    private final TextView tvNickName;
    private final TextView tvContent;
    private final TextView tvTime;
    private final TextView tvUnreadCount;

    public MainChatHolder(@NonNull View itemView) {
        super(itemView);
        main = itemView.findViewById(R.id.main);
        imgDeleteOption = itemView.findViewById(R.id.img_delete_option);
        imgMyCall = itemView.findViewById(R.id.img_call);
        chatAvatar = itemView.findViewById(R.id.chat_avatar);
        tvNickName = itemView.findViewById(R.id.tv_nick_name);
        tvContent = itemView.findViewById(R.id.tv_chat_content);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvUnreadCount = itemView.findViewById(R.id.tv_unread_count);
    }

    public void setupView(Conversation conversation) {
        // The cached user or group info wins over the conversation's own title; until it is cached
        // the default avatar shows.
        Uri portrait = null;
        // The conversation's own title is the fallback whenever the cache gives nothing better.
        String title = conversation.getConversationTitle();
        boolean isPrivate = conversation.getConversationType() == Conversation.ConversationType.PRIVATE;
        if (isPrivate) {
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
            if (userInfo != null) {
                portrait = userInfo.getPortraitUri();
                title = userInfo.getName();
            }
        } else if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
            if (group != null) {
                portrait = group.getPortraitUri();
                title = group.getName();
            }
        }
        // A null title becomes the empty string, and this same name is passed on to
        // ConversationActivity.
        final String name = title == null ? "" : title;
        tvNickName.setText(name);
        GlideApp.with(itemView).load(portrait).placeholder(R.drawable.default_avatar).centerCrop().into(chatAvatar);
        tvContent.setText(conversation.getLatestMessage() == null ? "" : MessageUtils.getContent(conversation.getLatestMessage()));
        tvTime.setText(conversation.getSentTime() > 0 ? TimeUtils.timeToText1(conversation.getSentTime()) : "");
        int unread = conversation.getUnreadMessageCount();
        tvUnreadCount.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // For example, 5 shows "5" and 150 shows "99+"; at 0 the badge is hidden.
        tvUnreadCount.setText(unread > 99 ? "99+" : String.valueOf(unread));
        imgMyCall.setVisibility(isPrivate ? View.VISIBLE : View.GONE);
        // The listener captures this conversation, which is why it is set again on each bind. The
        // conversation type is passed as its integer value.
        main.setOnClickListener(v -> ConversationActivity.start(itemView.getContext(), conversation.getTargetId(),
                name, conversation.getConversationType().getValue()));
    }
}
