/*
 * Shows four rows of the message-content layout, a count fixed in getItemCount rather than taken
 * from data. Rows are inflated with the given context against the parent without attaching.
 * onBindViewHolder changes nothing, so each row keeps its layout as inflated, and the holder keeps
 * no view references of its own.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldezo.aviation.R;

public class WishCircleAllMsgAdapter extends RecyclerView.Adapter<WishCircleAllMsgAdapter.WishAllMsgHolder> {
    private Context context;

    public WishCircleAllMsgAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public WishAllMsgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WishAllMsgHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_content, parent, false));
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    @Override
    public void onBindViewHolder(@NonNull WishAllMsgHolder holder, int position) {

    }

    class WishAllMsgHolder extends RecyclerView.ViewHolder {

        public WishAllMsgHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
