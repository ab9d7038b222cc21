/*
 * Shows text labels from a LinkedList as tabs with one highlighted entry. The selected label gets
 * the selected color and its underline view shown, while the others get the plain color with the
 * underline gone. Clicks report the position to the ChoseLisener and move the highlight directly
 * on the views, without rebinding. The adapter remembers the selected position and the views
 * currently showing it, and binding and the click handler share this state.
 */
package com.veldezo.aviation.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldezo.aviation.R;

import java.util.LinkedList;

public class GaeTextAdapter extends RecyclerView.Adapter<GaeTextAdapter.TextViewHolder> {


    private ChoseLisener choseLisener;
    private LinkedList<String> list;

    public GaeTextAdapter(LinkedList<String> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gae_text_layout, parent, false));
    }

    /**
     * This starts at 0, so the first item is highlighted when the list first appears.
     */
    private int oldPosition = 0;
    private TextView textView;
    private View vLine;

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, final int position) {
        holder.textView.setText("" + list.get(position));

        if (position == oldPosition) {
            // Keeps the views of the bound selected row so a later click can return them to the
            // plain style.
            textView = holder.textView;
            vLine = holder.vLine;
            holder.textView.setTextColor(Color.parseColor("#333333"));
            holder.vLine.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setTextColor(Color.parseColor("#666666"));
            holder.vLine.setVisibility(View.GONE);
        }
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told first, then the views are restyled directly. For example,
                // clicking position 2 while 0 is selected sets row 0's label to the plain color,
                // hides its line, and highlights row 2.
                if (choseLisener != null)
                    choseLisener.ChoseClick(position);

                if (textView != null) {
                    textView.setTextColor(Color.parseColor("#666666"));
                }
                holder.textView.setTextColor(Color.parseColor("#333333"));
                if (vLine != null) {
                    vLine.setVisibility(View.GONE);
                }
                holder.vLine.setVisibility(View.VISIBLE);

                textView = holder.textView;
                vLine = holder.vLine;
                // Recording the position makes rebinding highlight the same row.
                oldPosition = position;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    class TextViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        View vLine;

        public TextViewHolder(View ve) {
            super(ve);
            textView = (TextView) ve.findViewById(R.id.textView);
            vLine = ve.findViewById(R.id.v_line);
        }
    }

    public void setChoseLisener(ChoseLisener choseLisener) {
        this.choseLisener = choseLisener;
    }

    public interface ChoseLisener {
        void ChoseClick(int position);
    }

}
