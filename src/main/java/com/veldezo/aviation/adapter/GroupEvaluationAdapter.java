/*
 * Shows group members as selectable rows, each with an avatar, a display name and a checkbox that
 * mirrors the model's select flag; the dialog text ties the selection to sending a work evaluation
 * invitation. Selection state lives in the shared models list, which callers read back through the
 * public field. Both row taps and setAllSelect change those flags and then redraw the whole list.
 * setSelect must be given a nonzero status before taps toggle anything; until then a tap opens a
 * dialog that offers real-name verification.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.inter.OnAllSelectListener;
import com.veldezo.aviation.model.GroupMemberInfoModel;
import com.veldezo.aviation.ui.activity.ActualNameVerifiedActivity;
import com.veldezo.aviation.utils.DialogUtils;
import com.veldezo.aviation.utils.GlideApp;

import java.util.List;

public class GroupEvaluationAdapter extends RecyclerView.Adapter<GroupEvaluationAdapter.ViewHolder> {

    private Context mContext;
    public List<GroupMemberInfoModel> models;
    private OnAllSelectListener mSelectListener;
    /**
     * Gates row taps. The value 0, which is also the default until setSelect is called, sends taps
     * to the verification dialog instead of toggling the selection.
     */
    private int reaNameStatus;

    public GroupEvaluationAdapter(Context mContext, List<GroupMemberInfoModel> models) {
        this.mContext = mContext;
        this.models = models;
    }

    public void setSelect(int reaNameStatus) {
        this.reaNameStatus = reaNameStatus;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_exlist_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final GroupMemberInfoModel model = models.get(position);

        // The checkbox is set in both branches because a recycled holder still carries the
        // previous row's checked state.
        if (model.isSelect()) {
            holder.selectItemCheckbox.setChecked(true);
        } else {
            holder.selectItemCheckbox.setChecked(false);
        }


        GlideApp.with(mContext)
                .load(model.getMemberImageId())
                .placeholder(R.drawable.default_avatar)
                .centerCrop()
                .into(holder.groupMemberAvatar);

        // Name priority is the custom group nickname, then the friend note from the user role,
        // then the plain nickname. For example, an empty custom name with note "A" shows "A".
        if (!TextUtils.isEmpty(model.getCustomMemberNickName())) {
            holder.tvGroupMemberName.setText(model.getCustomMemberNickName());
        } else if (model.getUserRole() != null && !TextUtils.isEmpty(model.getUserRole().getFriendNotename())) {
            holder.tvGroupMemberName.setText(model.getUserRole().getFriendNotename());
        } else {
            holder.tvGroupMemberName.setText(model.getMemberNickName());
        }

        // The handler uses the model and position captured at this bind. Only deselecting notifies
        // mSelectListener, passing false, so setOnAllSelectListener must have been called before a
        // selected row is tapped.
        holder.rlSelect.setOnClickListener(view -> {
            if (reaNameStatus == 0){
                showDialog(mContext);
            }else {
                if (model.isSelect()) {
                    models.get(position).setSelect(false);
                    mSelectListener.OnSelectListener(false);
                } else {
                    models.get(position).setSelect(true);
                }
                // Redraws every row, which rebinds each checkbox from the flag that was just
                // changed.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets every model's flag to isAllSelect and then redraws. With a null list nothing changes
     * and no redraw happens.
     */
    public void setAllSelect(boolean isAllSelect) {
        if (models != null) {
            for (int i = 0; i < models.size(); i++) {
                if (isAllSelect) {
                    models.get(i).setSelect(true);
                } else {
                    models.get(i).setSelect(false);
                }
            }
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        return models.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.group_member_avatar)
        RoundedImageView groupMemberAvatar;
        @BindView(R.id.tv_group_member_name)
        TextView tvGroupMemberName;
        @BindView(R.id.rl_select)
        RelativeLayout rlSelect;
        @BindView(R.id.select_inner_org_checkbox)
        CheckBox selectItemCheckbox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Confirm opens the real-name verification screen; cancel does nothing here.
     */
    private void showDialog(Context context) {
        new DialogUtils(context).showDialog("需要实名认证通过后，才能发起工作评价邀请，是否前往认证？",
                new DialogUtils.OnDialogClickListener() {
                    @Override
                    public void confirm() {
                        ActualNameVerifiedActivity.Companion.start(context);
                    }

                    @Override
                    public void cancel() {

                    }
                }, "确认", "取消");

    }


    /**
     * 自定义全选接口
     */
    public void setOnAllSelectListener(OnAllSelectListener listener) {
        this.mSelectListener = listener;
    }
}
