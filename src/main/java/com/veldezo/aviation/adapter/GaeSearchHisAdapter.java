/*
 * Lists search history entries, one row per bean, each showing its search text with a delete icon.
 * Taps are not handled here but passed to the single DelLisener set by setDelLisener. The icon
 * sends the entry's id to delete, and the text sends the search text to searchData. With no
 * listener set, taps do nothing.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldezo.aviation.R;
import com.veldezo.aviation.model.GaeSearchHisBean;

import java.util.ArrayList;

public class GaeSearchHisAdapter extends RecyclerView.Adapter<GaeSearchHisAdapter.ViewHolder> {
    private Context mContext;
    public ArrayList<GaeSearchHisBean> models;
    private DelLisener delLisener;

    public GaeSearchHisAdapter(Context mContext, ArrayList<GaeSearchHisBean> models) {
        this.mContext = mContext;
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new  ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gae_search_his_layout, parent, false));
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Listeners are reset on every bind, so a recycled row reports the bean now at its
        // position rather than the one it first showed.
        final GaeSearchHisBean model = models.get(position);
        holder.tvContent.setText(model.getSeachContent());
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(delLisener!=null){
                    delLisener.delete(model.getId());
                }
            }
        });
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(delLisener!=null){
                    delLisener.searchData(model.getSeachContent());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // models is read directly, so it must not be null. Removing a deleted entry and notifying
        // the adapter is up to whoever handles delete.
        return models.size();
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.iv_del)
        ImageView ivDel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setDelLisener(DelLisener delLisener){
        this.delLisener = delLisener;
    }

    public interface DelLisener{
        void delete(String id);
        void searchData(String content);
    }
}
