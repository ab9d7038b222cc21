/*
 * Lists UserRoleModel contacts with an avatar, a display name and a checkbox whose state comes
 * from each model's select flag. A tap on the checkbox container flips that flag and rebinds only
 * that row; unchecking also sends false to the OnAllSelectListener. A SparseBooleanArray from the
 * caller marks the positions that get a highlighted background. getPositionForSection finds the
 * first row for a given letter.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.inter.OnAllSelectListener;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.store.preference.UserStore;

import java.util.List;

public class KLSortAdapter extends RecyclerView.Adapter<KLSortAdapter.SortViewHolder> {
    private List<UserRoleModel> mData;
    private Context mContext;
    private OnAllSelectListener mSelectListener;
    /**
     * The constructor replaces this with the caller's array. Lookups default to false, so any
     * position not in it gets the white background.
     */
    private SparseBooleanArray sparseArray = new SparseBooleanArray();
    /**
     * Options shared by every row: default_avatar is shown while loading and on error.
     */
    private RequestOptions options = new RequestOptions().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar);
    private UserStore mUserStore;

    public KLSortAdapter(Context mContext, List<UserRoleModel> mData, SparseBooleanArray sparseArray) {
        this.mData = mData;
        this.mContext = mContext;
        this.sparseArray = sparseArray;
        mUserStore = new UserStore(mContext);
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_kl_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SortViewHolder holder, int position) {
        UserRoleModel model = mData.get(position);
        holder.rlCheckBox.setOnClickListener(v -> {
            // The checkbox state set from model.isSelect at bind time decides the direction of the
            // flip. Only unchecking calls the listener, passing false; checking does not call it.
            if (holder.contactSelectItemCheckbox.isChecked()) {
                mSelectListener.OnSelectListener(false);
                mData.get(position).setSelect(false);
                // notifyItemChanged rebinds only this row, which redraws its checkbox from the new
                // flag.
                notifyItemChanged(position);
            } else {
                mData.get(position).setSelect(true);
                notifyItemChanged(position);
            }
        });
        if (!TextUtils.isEmpty(model.getFriendNotename())) {
            holder.tvContactsName.setText(model.getFriendNotename());
        } else {
            holder.tvContactsName.setText(model.getFriendNickname());
        }
        Glide.with(mContext).load(model.getFriendProfileImg()).apply(options).into(holder.contactAvatar);
        // The checkbox reflects the model's flag, so selection survives recycling and rebinding.
        holder.contactSelectItemCheckbox.setChecked(model.isSelect());
        // Both branches set a background because a recycled row keeps the last background it was
        // given.
        if (sparseArray.get(position)) {
            holder.itemView.setBackgroundResource(R.color.blue2);
        } else {
            holder.itemView.setBackgroundResource(R.color.white);

        }
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 创建ViewHolder
     */
    class SortViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_contacts_name)
        TextView tvContactsName;
        @BindView(R.id.contact_select_item_checkbox)
        CheckBox contactSelectItemCheckbox;
        @BindView(R.id.rl_check_box)
        RelativeLayout rlCheckBox;
        @BindView(R.id.contact_avatar)
        RoundedImageView contactAvatar;

        public SortViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 获取第一个首字符出现的位置
     */
    public int getPositionForSection(int section) {
        // Scans for the first row whose upper-cased first letter equals section and returns -1 if
        // none matches. For example, section 65 matches a row with letters "a", and an empty
        // letters string throws.
        for (int i = 0; i < getItemCount(); i++) {
            String letter = mData.get(i).getLetters();
            char firstChar = letter.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public void setOnAllSelectListener(OnAllSelectListener listener) {
        this.mSelectListener = listener;
    }

}
