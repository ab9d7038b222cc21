/*
 * Binds MsgListModel notices into rows drawn by NewFriendHolder.setupView. It adds per-row
 * selection for bulk edit and routes the agree and refuse buttons to OnItemAgreeListener by
 * adapter position. Selection is stored on the model itself, so it survives rebinding and the
 * caller can collect the selected items from its own list. Each toggle reports the new state to
 * OnAllSelectListener.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.viewholder.NewFriendHolder;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.inter.OnAllSelectListener;
import com.veldezo.aviation.model.MsgListModel;
import com.veldezo.aviation.store.preference.UserStore;

import javax.inject.Inject;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A notice in the friend, group or work notice lists. The row is drawn like a friend request (see
 * NewFriendHolder); agree and refuse are reported by position, and in edit mode a checkbox selects
 * the notice for deletion.
 */
public class NotifyFriendProvider extends ItemViewBinder<MsgListModel, NotifyFriendProvider.ViewHolder> {

    /** 1 friend, 2 group, 3 work notices, 0 any other list. */
    private int mType;
    /**
     * Shared by all rows; read at bind and again on every row click.
     */
    private boolean isEdit;
    private OnItemAgreeListener mOnAgreeListener;
    private OnAllSelectListener mOnAllSelectListener;

    public void setType(int type) {
        mType = type;
    }

    /**
     * Takes effect on the next bind.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setOnAgreeListener(OnItemAgreeListener listener) {
        mOnAgreeListener = listener;
    }

    public void setOnAllSelectListener(OnAllSelectListener listener) {
        mOnAllSelectListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_new_friend, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MsgListModel item) {
        holder.bind(item);
    }

    public interface OnItemAgreeListener {
        /**
         * staues is true for agree, false for refuse.
         */
        void onAgreeClick(int postion, boolean staues);
    }

    public class ViewHolder extends NewFriendHolder {

        /**
         * Filled from the activity component in the constructor; bind uses it to tell apart
         * requests that came from the current role.
         */
        @Inject
        UserStore mUserStore;

        ViewHolder(View itemView) {
            // The row's context must be a BaseActivity; the injection that follows fills
            // mUserStore before bind reads it.
            super(itemView);
            ((BaseActivity) itemView.getContext()).component().inject(this);
            // Notices are removed in edit mode, not one by one.
            imgDeleteOption.setVisibility(View.GONE);
        }

        void bind(MsgListModel data) {
            setupView(data);
            // GONE outside edit mode, so the checkbox takes no space.
            rlCheckBox.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            cbSelectItem.setChecked(data.isSelect());
            // The box only shows state; toggling goes through rlCheckBox so that the model, the
            // box and the listener stay in step.
            cbSelectItem.setClickable(false);
            rlCheckBox.setOnClickListener(v -> {
                // Flips the flag on the model and then mirrors it on the box; the listener gets
                // the new value, true when selected.
                data.setSelect(!data.isSelect());
                cbSelectItem.setChecked(data.isSelect());
                if (mOnAllSelectListener != null) mOnAllSelectListener.OnSelectListener(data.isSelect());
            });
            // Both buttons report only a position and a choice; changing the notice's status is
            // left to the listener.
            imgAgreeRequest.setOnClickListener(v -> agree(true));
            imgRefuseRequest.setOnClickListener(v -> agree(false));
            // Outside edit mode a tap on a pending request made to this role opens it, as agree does.
            boolean pendingForMe = data.getNotifyStatus() == TaskStatus.UNPROCESSED
                    && !TextUtils.equals(data.getFromRoleId(), mUserStore.getUserRole().getId());
            // In edit mode a row tap acts as a checkbox tap; otherwise the tap does nothing unless
            // pendingForMe, which was fixed at bind time.
            itemView.setOnClickListener(v -> {
                if (isEdit) {
                    rlCheckBox.performClick();
                } else if (pendingForMe) {
                    agree(true);
                }
            });
        }

        private void agree(boolean agree) {
            // The position is read at click time because rows may have moved since bind; clicks at
            // NO_POSITION are dropped.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mOnAgreeListener != null) {
                mOnAgreeListener.onAgreeClick(position, agree);
            }
        }
    }
}
