/*
 * Shows contacts in a RecyclerView with two modes. In normal mode a row opens the contact's
 * details and offers a call button; in select mode it shows a checkbox, and a tap toggles the
 * contact's id in a selection list. Each row also shows an expiry note, a background color chosen
 * from the registration flag, a name, an avatar and a delete action reported through
 * OnActionListListener. The adapter also maps between list positions and the first character of
 * each contact's letters string for index lookups.
 */
package com.veldezo.aviation.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yanzhenjie.permission.AndPermission;
import com.veldezo.aviation.R;
import com.veldezo.aviation.inter.OnActionListListener;
import com.veldezo.aviation.model.ContactModel;
import com.veldezo.aviation.ui.activity.PhoneContactDetailsActivity;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.widget.MaskImageView;
import com.veldezo.aviation.widget.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortViewHolder> {
    private List<ContactModel> mData;
    /**
     * Holds ids of selected contacts, not positions, so the selection stays valid when updateList
     * replaces or reorders the list.
     */
    private ArrayList<String> mSelectData;
    private Context mContext;
    /**
     * false shows the call button and true shows the checkbox.
     */
    private boolean isSelect = false;
    private OnActionListListener onActionListListener;

    /**
     * Returns the adapter's own list, so changes the caller makes to it alter the selection the
     * rows show.
     */
    public ArrayList<String> getSelectData() {
        return mSelectData;
    }


    public void setSelectData(ArrayList<String> selectData) {
        // Copies the given ids into the adapter's own list, so later changes to the argument do
        // not reach the adapter.
        mSelectData.clear();
        this.mSelectData.addAll(selectData);
    }

    /**
     * Only changes the flag; rows switch mode when they are next bound, for example after
     * notifyDataSetChanged.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setOnActionListListener(OnActionListListener onActionListListener) {
        this.onActionListListener = onActionListListener;
    }

    public SortAdapter(Context context, List<ContactModel> data) {
        this.mData = data;
        mSelectData = new ArrayList<>();
        mContext = context;
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_call_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SortViewHolder holder, final int position) {
        final ContactModel contact = mData.get(position);
        // Passes the current mode to the swipe row on every bind, because holders are reused
        // across modes.
        holder.rl_swipe_Item.isOff(isSelect);
        if (isSelect) {
            holder.imgCallFriend.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);

            // The checked state is derived from the id list on every bind, so a recycled checkbox
            // never keeps the previous contact's state.
            holder.checkBox.setChecked(mSelectData.contains(contact.getId()));
        } else {
            holder.imgCallFriend.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }
        // An expire time of 0 hides the note, a negative value shows the expired text, and a
        // positive value shows the day count. For example, 3 is shown as the three-day text.
        if (contact.getExpireTime() == 0) {
            holder.tv_expire_time.setVisibility(View.GONE);
        } else if (contact.getExpireTime() < 0) {
            holder.tv_expire_time.setVisibility(View.VISIBLE);
            holder.tv_expire_time.setText("已过期");
        } else {
            holder.tv_expire_time.setVisibility(View.VISIBLE);
            String expireTime="还有"+contact.getExpireTime()+"天过期";
            holder.tv_expire_time.setText(expireTime);
        }
        // An isRegisterd value of 1 gives the blue background, 2 gives white, and any other value
        // gives red.
        if (contact.getIsRegisterd() == 1) {
            holder.itemView.setBackgroundResource(R.color.call_history_blue);
        } else if (contact.getIsRegisterd() == 2) {
            holder.itemView.setBackgroundResource(R.color.call_history_white);
        } else {
            holder.itemView.setBackgroundResource(R.color.call_history_red);
        }
        String name = contact.getName();
        holder.tvContactsName.setText(name);
        // Each tap asks for CALL_PHONE at runtime. Only when it is granted does callPhone open the
        // dialer with the contact's number; otherwise a toast reports the failure.
        holder.imgCallFriend.setOnClickListener(view -> AndPermission.with(mContext)
                .runtime()
                .permission(Manifest.permission.CALL_PHONE)
                .onGranted(permissions -> callPhone(contact.getMobile()))
                .onDenied(permissions -> {
                    Toasts.show("获取权限失败");
                })
                .start());
        holder.img_delete_option.setOnClickListener(view -> {
            if (onActionListListener != null) {
                // Sends the action name "delete" with the bind-time position and the contact.
                // Nothing happens if no listener is set.
                onActionListListener.onActionList("delete", position, contact);
            }

        });

        holder.main.setOnClickListener(view -> {
            // In select mode a tap toggles the id, removing it if present and adding it if absent.
            // The checkbox is then redrawn from the list and the listener gets "click". Outside
            // select mode the tap opens the detail screen for this contact's id.
            if (isSelect) {
                if (mSelectData.contains(contact.getId())) {
                    mSelectData.remove(contact.getId());
                } else {
                    mSelectData.add(contact.getId());
                }

                holder.checkBox.setChecked(mSelectData.contains(contact.getId()));

                if (onActionListListener != null) {
                    onActionListListener.onActionList("click", position, contact);
                }
            } else {
                PhoneContactDetailsActivity.Companion.start(mContext, contact.getId());
            }

        });
        // Loads the avatar from getProfile, showing default_avatar until the image arrives,
        // cropped to fill the view.
        GlideApp.with(holder.itemView).load(contact.getProfile())
                .placeholder(R.drawable.default_avatar)
                .centerCrop()
                .into(holder.contact_avatar);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 打开拨号界面
     */
    @SuppressLint("MissingPermission")
    private void callPhone(String phone) {
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; the user still
        // places the call.
        phoneIntent.setData(Uri.parse("tel:" + phone));
        mContext.startActivity(phoneIntent);
    }

    public void updateList(List<ContactModel> data) {
        // Replaces the list reference rather than copying it, then rebinds every row. The selected
        // ids are kept.
        this.mData = data;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public int getSectionForPosition(int position) {
        // Returns the char code of the first character of getLetters as stored. For letters
        // beginning with "B" it returns 66.
        return mData.get(position).getLetters().charAt(0);
    }

    /**
     * Scans from the start and returns the first index whose upper-cased letters begin with the
     * section char. For section 66, the first contact whose letters begin with b or B is returned,
     * and -1 means no contact matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            String letter = mData.get(i).getLetters();
            char firstChar = letter.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


    class SortViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_contacts_name)
        TextView tvContactsName;
        @BindView(R.id.img_call_friend)
        MaskImageView imgCallFriend;
        @BindView(R.id.see_contact_details)
        MaskImageView seeContactDetails;
        @BindView(R.id.img_delete_option)
        View img_delete_option;
        @BindView(R.id.main)
        View main;
        @BindView(R.id.contact_avatar)
        ImageView contact_avatar;
        @BindView(R.id.rl_swipe_Item)
        SwipeItemLayout rl_swipe_Item;
        @BindView(R.id.checkBox)
        CheckBox checkBox;
        @BindView(R.id.tv_expire_time)
        TextView tv_expire_time;

        public SortViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
