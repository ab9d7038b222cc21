/*
 * Keeps its own list of roles, which notifyData fills from ConfigStore's role list minus the one
 * whose id matches the current role in UserStore. Rows reuse the contact row layout with its
 * unrelated parts hidden by the holder. Bind sets the name, the avatar and two click handlers, and
 * both handlers pass the role model itself rather than a position. The UserStore is injected
 * through the BaseActivity's component in the constructor, so it is ready before notifyData reads
 * it.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.store.preference.ConfigStore;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.utils.GlideApp;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The account's roles other than the current one. Each row swipes open to a delete button; row and
 * button taps are both reported, with isDelBtn telling them apart.
 */
public class SeeAccountRoleadapter extends RecyclerView.Adapter<SeeAccountRoleadapter.ViewHolder> {

    @Inject
    UserStore mUserStore;

    private final Context mContext;
    /**
     * Starts empty; nothing shows until notifyData runs.
     */
    private final List<UserRoleModel> mRoles = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    /**
     * The context must be a BaseActivity, which injects the UserStore.
     */
    public SeeAccountRoleadapter(Context context) {
        ((BaseActivity) context).component().inject(this);
        mContext = context;
    }

    /**
     * Reloads the rows from the role list in ConfigStore, leaving out the current role.
     */
    public void notifyData() {
        // Cleared first, so a null role list leaves no rows rather than stale ones.
        mRoles.clear();
        List<UserRoleModel> roles = ConfigStore.INSTANCE.getMUserRoleModel();
        if (roles != null) {
            // Read once per reload, so notifyData must run again after the current role changes.
            // Example: stored roles A, B, C with B current give the rows A then C, in stored
            // order.
            String currentId = mUserStore.getUserRole().getId();
            for (UserRoleModel role : roles) {
                // TextUtils.equals counts two null ids as equal, so a role with a null id is
                // dropped when the current id is null too.
                if (!TextUtils.equals(role.getId(), currentId)) {
                    mRoles.add(role);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_call_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserRoleModel role = mRoles.get(position);
        holder.tvName.setText(role.getUserNickname());
        // Loaded with the adapter's context, so the request follows that context's lifecycle.
        GlideApp.with(mContext).load(role.getUserProfileImg()).placeholder(R.drawable.default_avatar)
                .centerCrop().into(holder.imgAvatar);
        // The handlers capture the role, not the position, so each callback gets the model bound
        // to this row; nothing here removes it, and the listener decides what a delete does.
        holder.main.setOnClickListener(v -> report(role, false));
        holder.delete.setOnClickListener(v -> report(role, true));
    }

    private void report(UserRoleModel role, boolean isDelBtn) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(role, isDelBtn);
        }
    }

    @Override
    public int getItemCount() {
        return mRoles.size();
    }

    public interface OnItemClickListener {
        void onItemClick(UserRoleModel model, boolean isDelBtn);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final ImageView imgAvatar;
        final View main;
        final View delete;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_contacts_name);
            imgAvatar = itemView.findViewById(R.id.contact_avatar);
            main = itemView.findViewById(R.id.main);
            delete = itemView.findViewById(R.id.img_delete_option);
            // The row reuses the contact layout; its call, details, check and expiry parts have no
            // meaning for a role.
            itemView.findViewById(R.id.img_call_friend).setVisibility(View.GONE);
            itemView.findViewById(R.id.see_contact_details).setVisibility(View.GONE);
            itemView.findViewById(R.id.checkBox).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_expire_time).setVisibility(View.GONE);
        }
    }
}
