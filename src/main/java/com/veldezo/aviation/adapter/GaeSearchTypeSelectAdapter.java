/*
 * Shows a single-choice list of type options, each row a checkbox and a name. The checkbox only
 * mirrors each model's select flag. Tapping a row does not change the selection; it reports the
 * model to the TypeLisener. The caller applies the choice by calling setSelcet, which marks one id
 * and redraws. Selection state lives in the models, so it survives row recycling.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldezo.aviation.R;
import com.veldezo.aviation.model.GaeTypeModle;

import java.util.ArrayList;
import java.util.List;

public class GaeSearchTypeSelectAdapter extends RecyclerView.Adapter<GaeSearchTypeSelectAdapter.ContactSelectViewHolder> {
    private List<GaeTypeModle> datas;
    private Context mContext;
    private TypeLisener typeLisener;

    public void setTypeLisener(TypeLisener typeLisener) {
        this.typeLisener = typeLisener;
    }

    public GaeSearchTypeSelectAdapter(Context mContext, ArrayList<GaeTypeModle> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    /**
     * Marks every model whose id equals the given one and clears the rest, so with unique ids
     * exactly one stays selected. An id matching nothing, including null, clears all of them. For
     * example, ids A, B, C and setSelcet("B") leaves only B checked after the redraw.
     */
    public void setSelcet(String id) {
        for (GaeTypeModle gaeTypeModle : datas) {
            if (gaeTypeModle.getId().equals(id)) {
                gaeTypeModle.setSelect(true);
            } else {
                gaeTypeModle.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ContactSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactSelectViewHolder(LayoutInflater.from(mContext).inflate(R.layout.contact_select_recyclerview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactSelectViewHolder holder, int position) {
        final GaeTypeModle model = datas.get(position);
        holder.tvOptionName.setText(model.getName());

        // Both branches set the checkbox, so a recycled row never keeps the previous model's
        // checked state.
        if (model.isSelect()) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);

        }


        // The click only reports the model; the checkbox changes once the listener calls
        // setSelcet.
        holder.itemView.setOnClickListener(view -> {
            if (typeLisener != null) {
                typeLisener.typeChange(model);
            }
        });


    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ContactSelectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_select_item_checkbox)
        CheckBox checkbox;
        @BindView(R.id.tv_option_name)
        TextView tvOptionName;

        public ContactSelectViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface TypeLisener {

        void typeChange(GaeTypeModle model);
    }

}
