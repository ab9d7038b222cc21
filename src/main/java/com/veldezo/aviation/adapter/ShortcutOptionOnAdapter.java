/*
 * Shows a list of OnModel entries as rows, each with a name and a toggle that starts on, and
 * reports a row when the user switches its toggle off. It uses the same row layout and callback
 * shape as ShortcutOptionAdapter, but with the opposite starting state and reported direction. The
 * listener receives the position, false and the entry's code.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldezo.aviation.R;
import com.veldezo.aviation.model.OnModel;

import java.util.List;

public class ShortcutOptionOnAdapter extends RecyclerView.Adapter<ShortcutOptionOnAdapter.ShortcutOptionHolder> {
    private Context mContext;
    private List<OnModel> mDatas;
    private OnItemClickListener onItemClickListener;

    public ShortcutOptionOnAdapter(Context mContext, List<OnModel> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }


    @NonNull
    @Override
    public ShortcutOptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same item_hide_option row as the off-list adapter, so both lists look alike and
        // differ only in the toggle state.
        return new ShortcutOptionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hide_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShortcutOptionHolder holder, final int position) {
        final OnModel offModel = mDatas.get(position);

        holder.tvOptionName.setText(offModel.getName());
        // Only the on-to-off change is reported, so the isOn argument of the callback is always
        // false.
        holder.tbStatus.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                onItemClickListener.onItemClick(position, isChecked, offModel.getCode());
            }
        });
        // Checking the toggle after the listener is attached delivers true to it, which it
        // ignores, so rebinding a recycled row never triggers the callback.
        holder.tbStatus.setChecked(true);

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Must be set before the user can uncheck a toggle, since the callback is invoked without a
     * null check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    class ShortcutOptionHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_option_name)
        TextView tvOptionName;
        @BindView(R.id.tb_status)
        ToggleButton tbStatus;

        public ShortcutOptionHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, boolean isOn, String code);
    }
}
