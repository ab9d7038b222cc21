/*
 * Shows a forwarded chat record as a card in the conversation list and opens the full record on
 * tap. The message content is a JSON array of MoreMessageModel. bindView parses it and previews
 * only its first entry, while onItemClick passes the same raw JSON on to ChatRecordShareActivity.
 * newView reuses the card message layout but looks up only the five views this card needs.
 */
package com.veldezo.aviation.adapter.message;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.MoreMessageModel;
import com.veldezo.aviation.rongcloud.message.ChatRecordShareMessage;
import com.veldezo.aviation.rongcloud.utils.MessageUtils;
import com.veldezo.aviation.ui.activity.ChatRecordShareActivity;
import com.veldezo.aviation.utils.GlideApp;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

@ProviderTag(messageContent = ChatRecordShareMessage.class)
public class ChatRecordShareMessageItemProvider extends IContainerItemProvider.MessageProvider<ChatRecordShareMessage> {
    @Override
    public void bindView(View view, int i, ChatRecordShareMessage content, UIMessage uiMessage) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // The anonymous TypeToken gives Gson the generic list type, so elements become
        // MoreMessageModel objects rather than untyped maps. A null content string yields a null
        // list.
        List<MoreMessageModel> list = new Gson().fromJson(content.getContent(), new TypeToken<ArrayList<MoreMessageModel>>() {
        }.getType());
        // Only the first record is previewed. Its role id is looked up in the user cache for name
        // and avatar, falling back to the raw role id and the default avatar drawable. With a null
        // or empty list, the name, avatar and content views are not touched.
        if (list!=null&&list.size()>0){
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(list.get(0).getRoleId());
            if (userInfo != null) {
                viewHolder.tv_name.setText(userInfo.getName());
                GlideApp.with(view).load(userInfo.getPortraitUri()).centerCrop().into(viewHolder.iv_avatar);
            } else {
                viewHolder.tv_name.setText(list.get(0).getRoleId());
                GlideApp.with(view).load(R.drawable.default_avatar).centerCrop().into(viewHolder.iv_avatar);
            }
            viewHolder.tv_content.setText(list.get(0).getContent());
        }
        viewHolder.tv_type.setText("消息分享");

        // Sent messages use the right-side bubble and received ones the left-side bubble, as in
        // the other providers, with the side passed on to MessageUtils.setBackground.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            viewHolder.bg_view.setBackgroundResource(R.drawable.bg_chat_myself);
            MessageUtils.setBackground(uiMessage, viewHolder.bg_view, "right");
        } else {
            viewHolder.bg_view.setBackgroundResource(R.drawable.bubble_white_left);
            MessageUtils.setBackground(uiMessage, viewHolder.bg_view, "left");
        }
    }

    @Override
    public Spannable getContentSummary(ChatRecordShareMessage content) {
        return null;
    }

    @Override
    public void onItemClick(View view, int i, ChatRecordShareMessage content, UIMessage uiMessage) {
        // The raw content JSON is handed over unparsed; the activity receives the same string
        // bindView decodes.
        ChatRecordShareActivity.Companion.start(view.getContext(),content.getContent());
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Same layout as the card message provider, but only these five views are looked up and
        // the other containers are never touched here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_card_message, null);
        ViewHolder holder = new ViewHolder();
        holder.iv_avatar = view.findViewById(R.id.iv_avatar);
        holder.tv_name = view.findViewById(R.id.tv_name);
        holder.bg_view = view.findViewById(R.id.bg_view);
        holder.tv_content = view.findViewById(R.id.tv_content);
        holder.tv_type = view.findViewById(R.id.tv_type);
        view.setTag(holder);
        return view;
    }

    private static class ViewHolder {
        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_content;
        TextView tv_type;
        View bg_view;
    }
}
