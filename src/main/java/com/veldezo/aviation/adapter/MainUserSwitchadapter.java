/*
 * Lists UserRoleModel entries, each with a checkbox that marks the role whose id equals the
 * current role in UserStore; this is compared on every bind. The store is injected through the
 * hosting BaseActivity's component in the constructor, before any bind. Clicks go through the row
 * only: the checkbox itself does not take clicks, and a row reports its adapter position to
 * OnItemClickListener.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.store.preference.UserStore;

import java.util.List;

import javax.inject.Inject;

/**
 * The account's roles in the home screen's switch menu; the current role is checked. A tap on
 * another role reports its position, and the listener does the switch.
 */
public class MainUserSwitchadapter extends RecyclerView.Adapter<MainUserSwitchadapter.ViewHolder> {

    /**
     * Set by the constructor's injection; bind calls getUserRole().getId() on it for every row.
     */
    @Inject
    UserStore mUserStore;

    private final Context mContext;
    /**
     * The caller's list, used in place; changes to it need a notify call.
     */
    private final List<UserRoleModel> mRoles;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The context must be a BaseActivity, which injects the UserStore.
     */
    public MainUserSwitchadapter(Context context, List<UserRoleModel> roles) {
        ((BaseActivity) context).component().inject(this);
        mContext = context;
        mRoles = roles;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.contact_select_recyclerview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserRoleModel role = mRoles.get(position);
        // TextUtils.equals counts two null ids as equal, so a role with no id is checked when the
        // current role has none either.
        boolean current = TextUtils.equals(role.getId(), mUserStore.getUserRole().getId());
        holder.tvOptionName.setText(role.getUserNickname());
        holder.checkbox.setChecked(current);
        // current is fixed at bind time; after a switch, the list must be rebound for the check
        // mark and this guard to follow.
        holder.itemView.setOnClickListener(v -> {
            // Choosing the role already in use does nothing.
            int pos = holder.getAdapterPosition();
            if (!current && pos != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                mOnItemClickListener.onClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRoles.size();
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkbox;
        final TextView tvOptionName;

        ViewHolder(View itemView) {
            super(itemView);
            checkbox = itemView.findViewById(R.id.contact_select_item_checkbox);
            tvOptionName = itemView.findViewById(R.id.tv_option_name);
            // The box only shows state; if it took clicks, it would toggle by itself and take the
            // tap away from the row.
            checkbox.setClickable(false);
        }
    }
}
