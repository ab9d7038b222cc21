/*
 * Supplies a fixed four rows inflated from item_experience_record and holds no data list. The bind
 * step sets nothing, so each row shows only what its layout gives.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldezo.aviation.R;

public class CultivateRecordAdapter extends RecyclerView.Adapter<CultivateRecordAdapter.CultivateRecordHolder> {

    Context mContext;

    public CultivateRecordAdapter(Context context) {

        mContext = context;

    }

    @NonNull
    @Override
    public CultivateRecordHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new
                CultivateRecordHolder(LayoutInflater.from
                (mContext).inflate
                (R.layout.item_experience_record, viewGroup, false));

    }

    @Override
    public int getItemCount() {

        // The count does not depend on any data, so the list always shows four rows with identical
        // content.
        return 4;

    }

    @Override
    public void onBindViewHolder(@NonNull CultivateRecordHolder cultivateRecordHolder, int i) {

    }

    class CultivateRecordHolder extends RecyclerView.ViewHolder {

        public CultivateRecordHolder(@NonNull View itemView) {

            super(itemView);

        }

    }

}
