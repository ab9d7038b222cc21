/*
 * Binds a ContactModel to a grid cell and defines the ViewHolder that EntranceHomeProvider also
 * uses, so both kinds of cell share one layout and one sizing. The holder sizes each cell from the
 * screen width when it is created. Binding only fills in the name, the avatar and the clear icon's
 * visibility from the shared edit flag.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.inter.OnActionListListener;
import com.veldezo.aviation.model.ContactModel;
import com.veldezo.aviation.utils.GlideApp;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One phone contact of a contact group, shown as avatar and name. Taps, long presses and the clear
 * icon are handled by the popup's item touch listener; in edit mode the clear icon shows.
 */
public class EntranceProvider extends ItemViewBinder<ContactModel, EntranceProvider.ViewHolder> {

    /**
     * Read on each bind; after setEdit the caller must notify the list to redraw rows already on
     * screen.
     */
    private boolean isEdit;

    public EntranceProvider(OnActionListListener onActionListListener) {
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
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ContactModel item) {
        holder.tvNickName.setText(item.getName());
        holder.imgClear.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        // The profile value is loaded as given; when it is null, the default avatar placeholder
        // shows.
        GlideApp.with(holder.itemView).load(item.getProfile()).placeholder(R.drawable.default_avatar)
                .centerCrop().into(holder.chatAvatar);
    }

    /**
     * Package-private and static so that EntranceHomeProvider can create and bind it too.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView chatAvatar;
        final ImageView imgClear;
        final TextView tvNickName;

        ViewHolder(View itemView) {
            super(itemView);
            chatAvatar = itemView.findViewById(R.id.chat_avatar);
            imgClear = itemView.findViewById(R.id.img_clear);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            // The shared layout has an unread badge that these cells never use.
            itemView.findViewById(R.id.tv_unread_count).setVisibility(View.GONE);
            // Rows a quarter of (width - 60px), square avatars a quarter of (width - 400px).
            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((width - 60) / 4.0f)));
            ViewGroup.LayoutParams params = chatAvatar.getLayoutParams();
            // On a 1080px-wide screen this gives (1080 - 400) / 4 = 170px avatars in rows of (1080
            // - 60) / 4 = 255px.
            params.width = (int) ((width - 400) / 4.0f);
            params.height = params.width;
            chatAvatar.setLayoutParams(params);
        }
    }
}
