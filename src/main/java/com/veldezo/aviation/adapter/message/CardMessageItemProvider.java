/*
 * Renders and handles taps for custom card messages in the RongCloud conversation list, choosing a
 * card variant from the content's extra string. newView inflates the card layout and stores a
 * ViewHolder in the view's tag. bindView reads that tag and makes exactly one of three containers
 * visible: the user card, the music card or the article-style card. It fills that container and
 * then styles the bubbles by send direction. onItemClick switches on the same extra values to pick
 * a destination screen, so the two switches have to stay in step when a new card kind is added.
 */
package com.veldezo.aviation.adapter.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veldezo.aviation.R;
import com.veldezo.aviation.model.CircleModel;
import com.veldezo.aviation.rongcloud.message.CustomCardMessage;
import com.veldezo.aviation.rongcloud.utils.MessageUtils;
import com.veldezo.aviation.ui.activity.CircleDetailActivity;
import com.veldezo.aviation.ui.activity.GaeDetailActivity;
import com.veldezo.aviation.ui.activity.GaeUserInfoActivity;
import com.veldezo.aviation.ui.activity.MusicShareMenberListActivity;
import com.veldezo.aviation.ui.activity.UserDetailActivity;
import com.veldezo.aviation.utils.AppDavikActivityMgr;
import com.veldezo.aviation.utils.GlideApp;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * The annotation ties this provider to CustomCardMessage content, so once it is registered the kit
 * asks it for the views of those messages.
 */
@ProviderTag(messageContent = CustomCardMessage.class)
public class CardMessageItemProvider extends IContainerItemProvider.MessageProvider<CustomCardMessage> {
    @Override
    public void bindView(View view, int i, CustomCardMessage content, UIMessage uiMessage) {
        // Relies on the ViewHolder that newView put in the tag, so it only works on views created
        // by this provider.
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        // An empty or null extra is the plain user card. Name and avatar come from the RongCloud
        // user cache when it knows the user id, and otherwise from the name and image URL carried
        // in the message.
        if (TextUtils.isEmpty(content.getExtra())) {
            viewHolder.bg_view.setVisibility(View.VISIBLE);
            viewHolder.bg_article.setVisibility(View.GONE);
            viewHolder.bg_music.setVisibility(View.GONE);
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(content.getUserId());
            if (userInfo != null) {
                viewHolder.tv_name.setText(userInfo.getName());
                GlideApp.with(view).load(userInfo.getPortraitUri()).centerCrop().into(viewHolder.iv_avatar);
            } else {
                viewHolder.tv_name.setText(content.getName());
                GlideApp.with(view).load(content.getImgUrl()).centerCrop().into(viewHolder.iv_avatar);
            }
            // The body line shows the raw user id, both here and in the "1" branch.
            viewHolder.tv_content.setText(content.getUserId());
            viewHolder.tv_type.setText("个人名片");
        } else {
            // Extra "1" uses the same user card container but never consults the user cache: name
            // and avatar always come from the message itself.
            if ("1".equals(content.getExtra())) {
                viewHolder.bg_view.setVisibility(View.VISIBLE);
                viewHolder.bg_article.setVisibility(View.GONE);
                viewHolder.bg_music.setVisibility(View.GONE);
                viewHolder.tv_type.setText("个人主页");
                viewHolder.tv_name.setText(content.getName());
                GlideApp.with(view).load(content.getImgUrl()).centerCrop().into(viewHolder.iv_avatar);
                viewHolder.tv_content.setText(content.getUserId());

            } else {
                // Extra "4" only reveals the music container; none of its views are filled from
                // the message here.
                if ("4".equals(content.getExtra())) {
                    viewHolder.bg_view.setVisibility(View.GONE);
                    viewHolder.bg_article.setVisibility(View.GONE);
                    viewHolder.bg_music.setVisibility(View.VISIBLE);

                } else if ("5".equals(content.getExtra())) {

                    // Extra "5" reuses the article container as a text-only invite. The image is
                    // hidden, and the message name is shown after a fixed label prefix as the
                    // invite code.
                    viewHolder.bg_view.setVisibility(View.GONE);
                    viewHolder.bg_article.setVisibility(View.VISIBLE);
                    viewHolder.bg_music.setVisibility(View.GONE);
                    viewHolder.tv_Atype.setText("音乐共享");
                    viewHolder.ivAimg.setVisibility(View.GONE);
                    viewHolder.tvAname.setText("音乐共享邀请码:" + content.getName());
                } else if ("6".equals(content.getExtra())) {

                    // Extra "6" loads the thumbnail from imgUrl when it is present and hides the
                    // image view when it is not, so a recycled view does not keep an image left by
                    // an earlier bind.
                    viewHolder.bg_view.setVisibility(View.GONE);
                    viewHolder.bg_article.setVisibility(View.VISIBLE);
                    viewHolder.bg_music.setVisibility(View.GONE);
                    viewHolder.tv_Atype.setText("朋友圈转发");
                    if (!TextUtils.isEmpty(content.getImgUrl())) {
                        viewHolder.ivAimg.setVisibility(View.VISIBLE);
                        GlideApp.with(view).load(content.getImgUrl()).centerCrop().into(viewHolder.ivAimg);
                    } else {
                        viewHolder.ivAimg.setVisibility(View.GONE);
                    }
                    viewHolder.tvAname.setText(content.getName());
                } else {

                    // Any other non-empty value, for example "2", gets the article layout with the
                    // same image rule as "6", differing only in the type label.
                    viewHolder.bg_view.setVisibility(View.GONE);
                    viewHolder.bg_article.setVisibility(View.VISIBLE);
                    viewHolder.bg_music.setVisibility(View.GONE);
                    viewHolder.tv_Atype.setText("文章详情");
                    if (!TextUtils.isEmpty(content.getImgUrl())) {
                        viewHolder.ivAimg.setVisibility(View.VISIBLE);
                        GlideApp.with(view).load(content.getImgUrl()).centerCrop().into(viewHolder.ivAimg);
                    } else {
                        viewHolder.ivAimg.setVisibility(View.GONE);
                    }
                    viewHolder.tvAname.setText(content.getName());
                }
            }

        }
        // Styling runs after every branch and is applied to both bg_view and bg_article, whichever
        // of them is visible. Sent messages get the right-side drawable and received ones the
        // left-side drawable. MessageUtils.setBackground is then given the matching side string.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            viewHolder.bg_view.setBackgroundResource(R.drawable.bg_chat_myself);
            MessageUtils.setBackground(uiMessage, viewHolder.bg_view, "right");
            viewHolder.bg_article.setBackgroundResource(R.drawable.bg_chat_myself);
            MessageUtils.setBackground(uiMessage, viewHolder.bg_article, "right");
        } else {
            viewHolder.bg_view.setBackgroundResource(R.drawable.bubble_white_left);
            MessageUtils.setBackground(uiMessage, viewHolder.bg_view, "left");
            viewHolder.bg_article.setBackgroundResource(R.drawable.bubble_white_left);
            MessageUtils.setBackground(uiMessage, viewHolder.bg_article, "left");
        }
    }

    @Override
    public Spannable getContentSummary(CustomCardMessage content) {
        // Returns null for every card, so this provider supplies no summary text.
        return null;
    }

    @Override
    public void onItemClick(View view, int i, CustomCardMessage content, UIMessage uiMessage) {

        // An empty extra opens the user detail screen for the card's user id.
        if (TextUtils.isEmpty(content.getExtra())) {
            UserDetailActivity.Companion.start(view.getContext(), content.getUserId());
        } else {
            // Taps on extra "4" cards fall through every branch and do nothing.
            if (!"4".equals(content.getExtra())) {
                if ("5".equals(content.getExtra())) {
                    //仅处理收到且尚未打开过的邀请，打开后标记为已使用

                    if (uiMessage.getMessageDirection() != Message.MessageDirection.SEND) {

                        // The flag checked here is the message's own extra, not the card content's
                        // extra. Setting it to "1" before navigating makes later taps on the same
                        // received invite skip this block. The cast below requires the view's
                        // context to be an Activity, or it throws. The invite code passed on is
                        // the content name, together with type 4.
                        if (TextUtils.isEmpty(uiMessage.getExtra())) {
                            RongIMClient.getInstance().setMessageExtra(uiMessage.getMessageId(), "1");
                            AppDavikActivityMgr.getScreenManager().removeActivity((Activity) view.getContext());
                            view.getContext().startActivity(new Intent(view.getContext(), MusicShareMenberListActivity.class)
                                    .putExtra("type", 4)
                                    .putExtra("code", content.getName()));
                        }
                    }

                } else if ("6".equals(content.getExtra())) {
                    // For extra "6" the articleId field carries a JSON CircleModel, which Gson
                    // parses before the circle detail opens; malformed JSON makes Gson throw here.
                    String circleModel = content.getArticleId();
                    CircleModel model = new Gson().fromJson(circleModel, CircleModel.class);
                    CircleDetailActivity.Companion.start(view.getContext(), model, null);
                } else {
                    // Extra "1" opens the user info screen with the user id. Any other value opens
                    // the detail screen with articleId as noteId and the card's user id as
                    // noticedUserId.
                    if ("1".equals(content.getExtra())) {
                        view.getContext().startActivity(new Intent(view.getContext(), GaeUserInfoActivity.class)
                                .putExtra("userId", content.getUserId()));
                    } else {
                        view.getContext().startActivity(new Intent(view.getContext(), GaeDetailActivity.class)
                                .putExtra("noteId", content.getArticleId())
                                .putExtra("noticedUserId", content.getUserId()));
                    }
                }
            }
        }

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated with a null parent, so layout_ attributes on the layout's root element are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_card_message, null);
        ViewHolder holder = new ViewHolder();
        holder.iv_avatar = view.findViewById(R.id.iv_avatar);
        holder.tv_name = view.findViewById(R.id.tv_name);
        holder.bg_view = view.findViewById(R.id.bg_view);
        holder.tv_content = view.findViewById(R.id.tv_content);
        holder.tv_type = view.findViewById(R.id.tv_type);
        holder.bg_article = view.findViewById(R.id.bg_article);
        holder.ivAimg = view.findViewById(R.id.iv_a_img);
        holder.tvAname = view.findViewById(R.id.tv_a_name);
        holder.tv_Atype = view.findViewById(R.id.tv_a_type);
        holder.bg_music = view.findViewById(R.id.real_music);
        // The holder travels in the view tag, so bindView can reuse the looked-up children on each
        // recycle without calling findViewById again.
        view.setTag(holder);
        return view;
    }

    /**
     * bg_view, bg_article and bg_music are the three containers toggled in bindView. The fields
     * with an A in their name are filled only when the article container is shown.
     */
    private static class ViewHolder {
        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_content;
        TextView tv_type;
        View bg_view;
        View bg_article;
        View bg_music;
        TextView tv_Atype;
        ImageView ivAimg;
        TextView tvAname;
    }
}
