/*
 * Fills a small grid of avatar cells, one per ConversationBean, for at most nine conversations.
 * Each bound cell gets its portrait URI from the RongIM cache: user info for a private chat, group
 * info for a group chat. It then loads the image with Glide, with the default avatar as
 * placeholder. Cell height is fixed from the screen width when the holder is built.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.greendao.entity.ConversationBean;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.widget.ScreenUtil;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * @desc 内部聚合群成员头像布局
 */
public class MainGroupMemberAdapter extends RecyclerView.Adapter<MainGroupMemberAdapter.GroupMeberHolder> {
    private Context mContext;
    private List<ConversationBean> mDatas;
    private int mPageSize;
    private int mIndex;

    public MainGroupMemberAdapter(Context context, List<ConversationBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @NonNull
    @Override
    public GroupMeberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupMeberHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_group_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupMeberHolder holder, int position) {
        // uri stays null for any other type, or when the cache has no entry, and Glide then shows
        // the default avatar placeholder.
        Uri uri = null;
        ConversationBean conversationListBean = mDatas.get(position);
        // type 1: private chat, type 3: group chat
        if (conversationListBean.getType() == 1) {
            UserInfo userInfo = RongUserInfoManager.getInstance()
                    .getUserInfo(conversationListBean.getTargetId());
            if (userInfo != null) {
                uri = userInfo.getPortraitUri();
            }
        } else if (conversationListBean.getType() == 3) {
            Group groupInfo = RongUserInfoManager.getInstance()
                    .getGroupInfo(conversationListBean.getTargetId());
            if (groupInfo != null) {
                uri = groupInfo.getPortraitUri();
            }
        }
        GlideApp.with(mContext)
                .load(uri)
                .placeholder(R.drawable.default_avatar)
                .centerCrop()
                .into(holder.chatAvatar);
    }

    @Override
    public int getItemCount() {
        // Caps the count at nine: a list of 12 shows only its first 9 entries, so onBindViewHolder
        // never sees a higher position.
        if (mDatas.size() > 9) return 9;
        return mDatas.size();
    }

    class GroupMeberHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.chat_avatar)
        RoundedImageView chatAvatar;

        public GroupMeberHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Height is the screen width divided by 3.8 and then by 3. On a 1080 px screen that is
            // about 94.7, truncated to 94 px. Width fills the parent.
            ViewGroup.LayoutParams layoutParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)(ScreenUtil.getScreenWidth()/3.8f/3));
            itemView.setLayoutParams(layoutParams);
        }
    }
}
