/*
 * Shows a sorted contact list with a checkbox per row, and remembers which contacts are checked
 * when rows are recycled. Row backgrounds alternate between blue2 and white through the isBlue
 * flag, which carries from one bind to the next. A change of sort letters from the row above
 * forces blue. The section lookups work as in AllContactAdapter.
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
import com.veldezo.aviation.model.SortModel;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class ContactSortAdapter extends RecyclerView.Adapter<ContactSortAdapter.SortViewHolder> {

    /**
     * Decides whether the next bind without a letter change gets blue2. Each bind sets it, so the
     * colour depends on the order in which rows are bound, not only on their position.
     */
    private boolean isBlue = true;

    private Context mContext;

    private List<SortModel> mData;

    /**
     * Identity-keyed set: two SortModel objects with equal fields are tracked separately. After
     * updateList supplies new instances, none of the new instances counts as checked.
     */
    private final Set<SortModel> mChecked = Collections.newSetFromMap(new IdentityHashMap<SortModel, Boolean>());

    public ContactSortAdapter(Context context, List<SortModel> list) {
        this.mData = list;
        this.mContext = context;
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_kl_contact, viewGroup, false);
        return new SortViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SortViewHolder sortViewHolder, int i) {

        // The checked state is kept per contact in mChecked and restored on each bind.
        SortModel model = this.mData.get(i);
        // The listener is removed before setChecked, so restoring a recycled row's state does not
        // fire the previous contact's listener and change that contact's entry.
        sortViewHolder.contactSelectItemCheckbox.setOnCheckedChangeListener(null);
        sortViewHolder.contactSelectItemCheckbox.setChecked(mChecked.contains(model));
        sortViewHolder.contactSelectItemCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mChecked.add(model);
            } else {
                mChecked.remove(model);
            }
        });
        // A tap anywhere on the row toggles the checkbox, and the checkbox listener above then
        // updates mChecked.
        sortViewHolder.itemView.setOnClickListener(view -> {

            if (sortViewHolder.contactSelectItemCheckbox.isChecked()) {
                //改为false
                sortViewHolder.contactSelectItemCheckbox.setChecked(false);
            } else {
                //改为true
                sortViewHolder.contactSelectItemCheckbox.setChecked(true);
            }

        });

        // Example: letters "A", "A", "B" bound in order give blue, white, blue. Row 0 takes the
        // isBlue branch, row 1 the white branch, and row 2 differs from "A", so it is blue and
        // sets isBlue to false.
        if (i != 0 && this.mData.get(i).getLetters() != null && !this.mData.get(i).getLetters().equals(this.mData.get(i - 1).getLetters())) {
            //字母分组变化，当前位置高亮，下一条非高亮
            sortViewHolder.itemView.setBackgroundResource(R.color.blue2);
            isBlue = false;
        } else if (isBlue) {
            //当前位置高亮
            sortViewHolder.itemView.setBackgroundResource(R.color.blue2);
            isBlue = false;
        } else {
            //当前位置非高亮
            sortViewHolder.itemView.setBackgroundResource(R.color.white);
            isBlue = true;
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
        return mData.get(position).getLetters().charAt(0);
    }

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
        @BindView(R.id.contact_select_item_checkbox)
        CheckBox contactSelectItemCheckbox;
    }
}
