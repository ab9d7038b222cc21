/*
 * Lists contacts by name and reports row taps to an optional listener, along with the bound
 * position. updateList replaces the list wholesale. Two helpers map between a row and the first
 * character of its sort letters, so an index bar can jump to a section.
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
import com.veldezo.aviation.model.SortModel;

import java.util.List;

public class AllContactAdapter extends RecyclerView.Adapter<AllContactAdapter.SortViewHolder> {

    private Context mContext;

    private List<SortModel> mData;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {


        void onItemClick(View view, int position);

    }

    public AllContactAdapter(Context context, List<SortModel> list) {
        this.mData = list;
        this.mContext = context;
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_all_contact, viewGroup, false);
        return new SortViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SortViewHolder sortViewHolder, int i) {

        // The listener is read at bind time, so one set after rows are bound only takes effect
        // once those rows are bound again.
        if (mOnItemClickListener != null) {
            sortViewHolder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(sortViewHolder.itemView, i));

        }

        sortViewHolder.tvContactsName.setText(this.mData.get(i).getName());
        sortViewHolder.tvContactsName.setOnClickListener(view -> {
        });
    }

    @Override
    public int getItemCount() {
        return this.mData.size();
    }

    public void updateList(List<SortModel> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public int getSectionForPosition(int position) {
        // Returns the first char's value as an int, so letters "A" give 65; the letters string
        // must be non-null and non-empty or this throws.
        return mData.get(position).getLetters().charAt(0);
    }

    /**
     * Linear scan from the top that upper-cases each row's letters before comparing. With letters
     * "#", "A", "A", "B" and section 66 ('B') it returns 3, and it returns -1 when no row starts
     * with that character.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i).getLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    class SortViewHolder extends RecyclerView.ViewHolder {

        public SortViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.tv_contacts_name)
        TextView tvContactsName;
    }
}
