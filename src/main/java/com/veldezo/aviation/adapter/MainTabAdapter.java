/*
 * Shows a row of tabs by reporting Integer.MAX_VALUE items and mapping each position back onto the
 * icon list with a modulo. Each cell is a fifth of the screen wide and shows an icon and a title.
 * When tapped, a cell passes its raw position as a string to the click listener.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldezo.aviation.R;

import java.util.ArrayList;

public class MainTabAdapter extends RecyclerView.Adapter<MainTabAdapter.MainTabViewHolder> {

    private Context mContext;
    private ArrayList<Integer> mSelects;
    private ArrayList<String> titles;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public MainTabAdapter(Context context, ArrayList<Integer> selects, ArrayList<String> title) {
        this.mContext = context;
        this.mSelects = selects;
        this.titles = title;
    }

    @NonNull
    @Override
    public MainTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MainTabViewHolder holder = new MainTabViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_main_tab, parent, false));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fifth of the screen width, so five cells fit across; a 1080 px screen gives 216 px
        // cells.
        params.width = mContext.getResources()
                .getDisplayMetrics().widthPixels / 5;
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MainTabViewHolder holder, int position) {
        // Position wraps around the icon list: with 5 icons, position 12 shows icon 2. The title
        // uses the same index, so titles must hold at least as many entries as there are icons.
        holder.imgTop.setImageResource(mSelects.get(position % mSelects.size()));
        // The tag holds the raw position, not the wrapped index, so the click listener gets "12"
        // for position 12 and must apply the modulo itself to find the tab.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v,
                        v.getTag()
                                .toString());
            }
        });
        holder.tv_title.setText(titles.get(position % mSelects.size()));
    }


    public void setmOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        // The count is Integer.MAX_VALUE, so the list effectively never ends and every position is
        // mapped onto the real tabs by the modulo above.
        return Integer.MAX_VALUE;
    }

    public interface OnRecyclerViewItemClickListener {
        /**
         * 点击事件
         */
        void onItemClick(View view, String data);
    }

    class MainTabViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_top)
        ImageView imgTop;

        @BindView(R.id.tv_title)
        TextView tv_title;

        public MainTabViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
