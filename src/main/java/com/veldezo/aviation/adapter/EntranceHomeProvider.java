package com.veldezo.aviation.adapter;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.greendao.entity.ConversationBean;
import com.veldezo.aviation.inter.OnActionListListener;
import com.veldezo.aviation.utils.GlideApp;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One conversation of a home-screen group (type 1 private, 3 group), shown as avatar and name.
 * Taps, long presses and the clear icon are handled by the popup's item touch listener; in edit
 * mode the clear icon shows.
 */
public class EntranceHomeProvider extends ItemViewBinder<ConversationBean, EntranceHomeProvider.ViewHolder> {

    private boolean isEdit;

    public EntranceHomeProvider(OnActionListListener onActionListListener) {
    }

    /**
     * Takes effect on the next bind.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_amplification_group, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ConversationBean item) {
        holder.setupView(item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView chatAvatar;
        private final ImageView imgClear;
        private final TextView tvNickName;

        ViewHolder(View itemView) {
            super(itemView);
            chatAvatar = itemView.findViewById(R.id.chat_avatar);
            imgClear = itemView.findViewById(R.id.img_clear);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            itemView.findViewById(R.id.tv_unread_count).setVisibility(View.GONE);
            // Same cell size as the other entrance grids: rows a quarter of (width - 60px), square
            // avatars a quarter of (width - 400px).
            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((width - 60) / 4.0f)));
            ViewGroup.LayoutParams params = chatAvatar.getLayoutParams();
            params.width = (int) ((width - 400) / 4.0f);
            params.height = params.width;
            chatAvatar.setLayoutParams(params);
        }

        void setupView(ConversationBean data) {
            Uri uri = null;
            String name = "";
            if (data.getType() == 1) {
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(data.getTargetId());
                if (userInfo != null) {
                    uri = userInfo.getPortraitUri();
                    name = userInfo.getName();
                }
            } else if (data.getType() == 3) {
                Group group = RongUserInfoManager.getInstance().getGroupInfo(data.getTargetId());
                if (group != null) {
                    uri = group.getPortraitUri();
                    name = group.getName();
                }
            }
            tvNickName.setText(name);
            imgClear.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
            GlideApp.with(itemView).load(uri).placeholder(R.drawable.default_avatar).centerCrop().into(chatAvatar);
        }
    }
}
