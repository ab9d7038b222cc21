/*
 * Shows the caller's picture list in order and, while it holds fewer than MAX entries, one add
 * tile at the end; the view type is chosen by position against the list size alone. Each bind sets
 * a click on the whole tile and, for pictures, loads the image and sets a delete handler that
 * edits the shared list directly. Handlers read the position from the holder when clicked, so
 * callbacks get the position at the moment of the click.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.ui.activity.ViewPhotoActivity;
import com.veldezo.aviation.utils.GlideApp;

import java.util.List;

/**
 * Grid of picked pictures (paths or URLs) followed by an add tile while fewer than MAX are picked.
 * Every tap is reported by position; the delete button removes the picture from the shared list
 * before the listener hears of it.
 */
public class SelectImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int MAX = 9;
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    private final Context mContext;
    private final List<String> mPics;
    private OnItemOnClickListener mListener;
    private boolean isActivity = true;

    /**
     * pics is the caller's list; the caller adds to it and notifies, this adapter removes from it.
     */
    public SelectImageAdapter(Context context, List<String> pics) {
        mContext = context;
        mPics = pics;
    }

    public void setOnItemClickListener(OnItemOnClickListener listener) {
        mListener = listener;
    }

    /**
     * Whether a tap on a picture also opens it full screen (true by default).
     */
    public void setActivity(boolean activity) {
        isActivity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to size - 1 are pictures and position size is the add tile; with 3 pictures,
        // position 3 is the add tile.
        return position < mPics.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        // Example: 8 pictures give 9 items (8 plus the add tile), while 9 give 9 with no add tile,
        // so the tile goes away once MAX is reached.
        return mPics.size() < MAX ? mPics.size() + 1 : mPics.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_IMAGE ? R.layout.item_note_image : R.layout.item_note_add_image;
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used, and views
        // are looked up by id at bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            // The add tile never opens the viewer; a picture opens it only when isActivity is set,
            // and the listener is told in both cases.
            if (isActivity && pos < mPics.size()) {
                ViewPhotoActivity.Companion.start(mContext, mPics.get(pos));
            }
            if (mListener != null) mListener.onItemClick(pos);
        });
        // The add tile has no image and no delete button, so binding stops after the click
        // handler.
        if (getItemViewType(position) != TYPE_IMAGE) return;
        GlideApp.with(mContext).load(mPics.get(position)).centerCrop()
                .into((ImageView) holder.itemView.findViewById(R.id.iv_image));
        holder.itemView.findViewById(R.id.btn_delete).setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // Bounds are checked again because the list may have shrunk since bind.
            if (pos == RecyclerView.NO_POSITION || pos >= mPics.size()) return;
            mPics.remove(pos);
            // A full refresh gives every later tile and the add tile new positions; with 9
            // pictures, deleting one brings the add tile back.
            notifyDataSetChanged();
            // The listener gets the position the picture had before it was removed.
            if (mListener != null) mListener.onDeleteClick(pos);
        });
    }

    public interface OnItemOnClickListener {
        void onItemClick(int position);

        void onDeleteClick(int position);
    }
}
