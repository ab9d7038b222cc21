/*
 * Shows a list of OffModel entries as rows, each with a name and a toggle that starts off, and
 * reports a row when the user switches its toggle on. The caller creates the adapter with the list
 * and sets a listener with setOnItemClickListener. The listener then receives the row position,
 * the checked state and the entry's code.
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
import com.veldezo.aviation.model.OffModel;

import java.util.List;

public class ShortcutOptionAdapter extends RecyclerView.Adapter<ShortcutOptionAdapter.ShortcutOptionHolder> {
    private Context mContext;

    private List<OffModel> mDatas;

    private OnItemClickListener onItemClickListener;

    public ShortcutOptionAdapter(Context mContext, List<OffModel> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }


    @NonNull
    @Override
    public ShortcutOptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent but without attaching, so the RecyclerView can add the row
        // itself and the row still gets layout params from the parent.
        return new ShortcutOptionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hide_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShortcutOptionHolder holder, final int position) {
        final OffModel offModel = mDatas.get(position);

        holder.tvOptionName.setText(offModel.getName());
        // The listener is replaced on every bind, so a recycled holder only reports for the entry
        // it currently shows. Only the off-to-on change is reported, so isChecked is always true
        // in the callback.
        holder.tbStatus.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                onItemClickListener.onItemClick(position, isChecked, offModel.getCode());
            }
        });
        // The reset runs after the new listener is attached. Unchecking a recycled toggle
        // therefore reaches the listener with false, which it ignores, so rebinding never fires
        // the callback.
        holder.tbStatus.setChecked(false);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Must be set before the user can check a toggle, since the callback is invoked without a null
     * check.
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
        void onItemClick(int position, boolean isChecked, String code);
    }
}
