/*
 * Shows a fixed list of five transaction-record rows, some of which display a month label. No data
 * list is held, so the row position alone decides what each row shows.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldezo.aviation.R;

public class TransactionRecordAdapter extends RecyclerView.Adapter<TransactionRecordAdapter.TransactionRecordHolder> {
    private Context mContext;
    public TransactionRecordAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public TransactionRecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TransactionRecordHolder(LayoutInflater.from(mContext).inflate(R.layout.item_transaction_record,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionRecordHolder holder, int position) {
        // Position 0 shows a current-month label and position 3 shows a fixed month label. Every
        // other position must hide the label explicitly, because a recycled row could still show
        // the label it had at position 0 or 3.
        switch (position){
            case 0:
                holder.tvMonthRecord.setText("本月");
                holder.tvMonthRecord.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.tvMonthRecord.setText("2017-07");
                holder.tvMonthRecord.setVisibility(View.VISIBLE);
                break;
            default:
                holder.tvMonthRecord.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count is a constant, so onBindViewHolder only receives positions 0 to 4.
        return 5;
    }

    class TransactionRecordHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_month_record)
        TextView tvMonthRecord;
        public TransactionRecordHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
