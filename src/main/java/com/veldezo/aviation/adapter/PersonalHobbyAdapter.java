/*
 * Shows a list of hobbies with checkboxes and keeps the chosen hobby names, capped at six. Rows
 * are drawn from mData, and each row's checkbox is set from whether its name is in mSelect. A tap
 * toggles the checkbox and adds or removes the name in the same step. Callers read the choices
 * through getSelect.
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
import com.veldezo.aviation.model.HobbyModel;
import com.veldezo.aviation.utils.Toasts;

import java.util.ArrayList;
import java.util.List;

public class PersonalHobbyAdapter extends RecyclerView.Adapter<PersonalHobbyAdapter.PersonalHobbyHolder> {
    private Context mContext;
    private List<HobbyModel> mData;
    /**
     * Selections are stored by hobby name, so two rows with equal names share one checked state.
     */
    private List<String> mSelect;

    public PersonalHobbyAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mSelect = new ArrayList<>();
    }

    /**
     * Copies the given items into the adapter's own list. mSelect is left as it is, so names
     * chosen before stay selected if they reappear.
     */
    public void setData(List<HobbyModel> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Changes made by the caller affect the checkboxes on the
     * next bind.
     */
    public List<String> getSelect(){
        return mSelect;
    }

    @NonNull
    @Override
    public PersonalHobbyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PersonalHobbyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_personal_hobby, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PersonalHobbyHolder viewHolder, int i) {
        HobbyModel model = mData.get(i);
        viewHolder.tvHobby.setText(model.getHobby());
        if (mSelect.indexOf(model.getHobby()) < 0) {
            viewHolder.contactSelectItemCheckbox.setChecked(false);
        } else {
            viewHolder.contactSelectItemCheckbox.setChecked(true);
        }

        viewHolder.itemView.setOnClickListener(view -> {
            // The checkbox is changed directly instead of calling notify, so the row updates
            // without a rebind. This holds only while the checkbox and mSelect stay in step.
            if (viewHolder.contactSelectItemCheckbox.isChecked()) {
                viewHolder.contactSelectItemCheckbox.setChecked(false);
                mSelect.remove(model.getHobby());
            }else{
                // With six names already chosen, a seventh tap shows a toast and changes nothing.
                // Unchecking is always allowed.
                if(mSelect.size() >= 6){
                    Toasts.show("最多可选择6个");
                    return;
                }
                viewHolder.contactSelectItemCheckbox.setChecked(true);
                mSelect.add(model.getHobby());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class PersonalHobbyHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.contact_select_item_checkbox)
        CheckBox contactSelectItemCheckbox;
        @BindView(R.id.tv_hobby)
        TextView tvHobby;

        public PersonalHobbyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
