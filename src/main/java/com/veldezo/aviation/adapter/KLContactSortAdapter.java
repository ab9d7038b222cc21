/*
 * Lists UserRoleModel contacts with an avatar, a display name and an optional tag, and can act as
 * a multi-select picker. Setters switch selection mode, tag display and which id is collected.
 * Rows that are already bound show a change only after updateList or a notify call. In selection
 * mode, a row tap adds or removes the model's id in mSelectData and refreshes that row's checkbox;
 * the OnItemClickListener is then called. getSectionForPosition and getPositionForSection map
 * between rows and the first character of getLetters.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.utils.GlideApp;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class KLContactSortAdapter extends RecyclerView.Adapter<KLContactSortAdapter.SortViewHolder> {

    private List<UserRoleModel> mData;
    private Context mContext;
    /**
     * 1 makes mSelectData hold getId values; any other value, including the default 0, makes it
     * hold getFriendRoleId values.
     */
    private int mType = 0;
    /**
     * Public, and getSelectData returns this same list, so outside edits to it change which rows
     * show as checked.
     */
    public ArrayList<String> mSelectData;
    private boolean isSelect = false;
    private boolean isShowTag = false;

    public KLContactSortAdapter(Context mContext, List<UserRoleModel> mData) {
        this.mData = mData;
        mSelectData = new ArrayList<>();
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_kl_contact_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SortViewHolder holder, int position) {
        UserRoleModel model = mData.get(position);
        if (isSelect) {
            holder.checkBox.setVisibility(View.VISIBLE);
            if (mType == 1) {
                // The checked state is set on every bind in selection mode because a recycled
                // holder keeps the previous row's state.
                holder.checkBox.setChecked(mSelectData.contains(model.getId()));
            } else {
                holder.checkBox.setChecked(mSelectData.contains(model.getFriendRoleId()));
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        if (isShowTag) {
            holder.tv_contact_tag.setVisibility(View.VISIBLE);
            // The tag shows the name RongUserInfoManager holds for the user role id. When no info
            // comes back the tag is set to an empty string, so a recycled row does not keep
            // another contact's name.
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(model.getUserRoleId());
            if (userInfo != null) {
                holder.tv_contact_tag.setText(userInfo.getName());
            } else {
                holder.tv_contact_tag.setText("");
            }
        } else {
            holder.tv_contact_tag.setVisibility(View.GONE);

        }
        // Glide shows default_avatar while loading and when loading fails, and centerCrop fills
        // the rounded view.
        GlideApp.with(holder.itemView)
                .load(model.getFriendProfileImg())
                .error(R.drawable.default_avatar)
                .placeholder(R.drawable.default_avatar)
                .centerCrop()
                .into(holder.chatUserAvatar);
        // A non-empty note name is shown in place of the nickname; a null or empty note name falls
        // back to the nickname.
        if (!TextUtils.isEmpty(model.getFriendNotename())) {
            holder.tvContactsName.setText(model.getFriendNotename());
        } else {
            holder.tvContactsName.setText(model.getFriendNickname());
        }
        holder.itemView.setOnClickListener(view -> {
            if (isSelect) {
                if (mType == 1) {
                    // Toggle: an id that is present is removed and an absent one is added.
                    // Example: with mType 1 and id "7" already selected, a tap removes it and
                    // unchecks the box.
                    if (mSelectData.contains(model.getId())) {
                        mSelectData.remove(model.getId());
                    } else {
                        mSelectData.add(model.getId());
                    }
                    // Only this holder's checkbox is refreshed, with no notify call, so other rows
                    // are not rebound.
                    holder.checkBox.setChecked(mSelectData.contains(model.getId()));
                } else {
                    if (mSelectData.contains(model.getFriendRoleId())) {
                        mSelectData.remove(model.getFriendRoleId());
                    } else {
                        mSelectData.add(model.getFriendRoleId());
                    }
                    holder.checkBox.setChecked(mSelectData.contains(model.getFriendRoleId()));
                }
            }
            // The listener runs after the selection change, so it sees the updated mSelectData. It
            // is called whether or not selection mode is on.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, position);

            }
        });
    }

    //设置是否可以显示标签
    public void setShowTag(boolean showTag) {
        isShowTag = showTag;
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
        @BindView(R.id.tv_contact_tag)
        TextView tv_contact_tag;
        @BindView(R.id.chat_user_avatar)
        RoundedImageView chatUserAvatar;
        @BindView(R.id.checkbox)
        CheckBox checkBox;

        public SortViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // 创建ItemClickListener接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    // 声明自定义的监听器
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 更新列表
     */
    public void updateList(List<UserRoleModel> list) {
        // Swaps in the new list reference without copying it, then rebinds all rows.
        mData = list;
        notifyDataSetChanged();
    }

    /**
     * 获取对应位置的数据
     */
    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * 获取指定位置数据的首字母
     */
    public int getSectionForPosition(int position) {
        // Returns the character code of the first letter without upper-casing it; for example,
        // letters "B" gives 66. An empty letters string throws StringIndexOutOfBoundsException.
        return mData.get(position).getLetters().charAt(0);
    }

    /**
     * 获取第一个首字符出现的位置
     */
    public int getPositionForSection(int section) {
        // Scans the rows in order and returns the first one whose upper-cased first letter equals
        // section, or -1 if none matches. For example, section 66 matches a row with letters "b".
        for (int i = 0; i < getItemCount(); i++) {
            String letter = mData.get(i).getLetters();
            char firstChar = letter.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


    public void setSelect(boolean select) {
        isSelect = select;
    }

    public ArrayList<String> getSelectData() {
        return mSelectData;
    }

    /**
     * type=1时选中集合存放id  其他为friendRoleId
     */
    public void setType(int type) {
        mType = type;
    }

    public void setSelectData(ArrayList<String> selectData) {
        // Copies the ids into the existing list without replacing it, so a list obtained earlier
        // from getSelectData stays the one in use.
        mSelectData.clear();
        mSelectData.addAll(selectData);
    }
}
