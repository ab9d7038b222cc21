/*
 * Lists shareable songs in a RecyclerView, showing the name, file size and a formatted creation
 * time for each MusicItem. Tapping a row opens a confirmation popup. Only when the popup is
 * confirmed is the chosen item handed to the listener registered through setChoseMusicLisener. The
 * adapter holds the caller's list by reference and never changes it.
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
import com.veldezo.aviation.pop.ToastPopupWindow;
import com.veldezo.aviation.sharemusic.MusicItem;
import com.veldezo.aviation.utils.TimeUtils;

import java.util.ArrayList;

public class MusicShareSongListAdapter extends RecyclerView.Adapter<MusicShareSongListAdapter.ViewHolder> {
    private Context mContext;
    public ArrayList<MusicItem> models;
    /**
     * This field may stay null; a confirmed choice then does nothing.
     */
    private ChoseMusicLisener musicLisener;

    public void setChoseMusicLisener(ChoseMusicLisener musicLisener) {
        this.musicLisener = musicLisener;
    }

    public MusicShareSongListAdapter(Context mContext, ArrayList<MusicItem> models) {
        this.mContext = mContext;
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_music_share_song_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        MusicItem model = models.get(i);
        viewHolder.tvName.setText(model.getName());
        viewHolder.tvSize.setText(model.getFileSize());
        viewHolder.tvTime.setText(TimeUtils.timeToText1(model.getCreateTime()));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last argument runs on confirmation, and its two string parameters are
                // ignored here. The listener field is read at that moment, so a listener set after
                // binding still receives the choice.
                ToastPopupWindow.Companion.show(view, "提示", "", "是否确定分享？", "确定", (str1, str2) ->{
                    if(musicLisener != null){
                        musicLisener.musicChose(model);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.v_line)
        View vLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback that receives the song a user confirmed for sharing. It is called once per
     * confirmation, with the exact model object from the list.
     */
    public interface ChoseMusicLisener{
        void musicChose(MusicItem model);
    }
}
