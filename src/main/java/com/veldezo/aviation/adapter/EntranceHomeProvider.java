/*
 * Binds a stored ConversationBean to the same cell view that EntranceProvider uses. It looks up
 * the display name and portrait in the IM SDK's user-info cache by target id. The edit flag is
 * shared by all rows and read at bind time, so the caller must notify the list after setEdit for
 * existing clear icons to change.
 */
package com.veldezo.aviation.adapter;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
public class EntranceHomeProvider extends ItemViewBinder<ConversationBean, EntranceProvider.ViewHolder> {

    /**
     * One flag for every row; false until setEdit is called.
     */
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
    protected EntranceProvider.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new EntranceProvider.ViewHolder(inflater.inflate(R.layout.item_amplification_group, parent, false));
    }

    /** The same cell as a contact group's entrance, with the conversation's user or group. */
    @Override
    protected void onBindViewHolder(@NonNull EntranceProvider.ViewHolder holder, @NonNull ConversationBean data) {
        // Starts with no portrait and an empty name, so a cache miss or any type other than 1 or 3
        // leaves a blank name and the placeholder avatar.
        Uri uri = null;
        String name = "";
        if (data.getType() == 1) {
            // May return null when the cache has no entry for the id; the row is then drawn with
            // the defaults above.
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
        holder.tvNickName.setText(name);
        // INVISIBLE rather than GONE keeps the icon's space, so the cell does not shift when edit
        // mode toggles.
        holder.imgClear.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        // With a null uri, Glide shows the default avatar placeholder.
        GlideApp.with(holder.itemView).load(uri).placeholder(R.drawable.default_avatar).centerCrop().into(holder.chatAvatar);
    }
}
