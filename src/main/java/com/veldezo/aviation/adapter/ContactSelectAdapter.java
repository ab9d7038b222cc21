/*
 * Lists the shortcut options from ConfigStore with a checkbox each, and keeps the chosen option as
 * a name persisted through UserStore. That stored name is the only selection state: each bind
 * checks the box whose option name equals it. A tap on an unchosen row saves that row's name,
 * shows it in a toast and rebinds all rows.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldezo.aviation.R;
import com.veldezo.aviation.model.OnModel;
import com.veldezo.aviation.store.preference.ConfigStore;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.utils.Toasts;

import java.util.List;

public class ContactSelectAdapter extends RecyclerView.Adapter<ContactSelectAdapter.ContactSelectViewHolder> {

    private Context mContext;

    private List<OnModel> optionData;

    private UserStore store;

    public ContactSelectAdapter(Context context) {

        this.mContext = context;

        optionData = ConfigStore.INSTANCE.getOnShortcutModel();

        store = new UserStore(mContext);

    }

    @NonNull
    @Override
    public ContactSelectViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ContactSelectViewHolder(LayoutInflater.from(mContext).inflate(R.layout.contact_select_recyclerview_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactSelectViewHolder viewHolder, int i) {

        OnModel model = optionData.get(i);

        // When no name is stored yet, the first row bound saves its own name, so it becomes the
        // default choice; that is normally position 0.
        if (TextUtils.isEmpty(store.getShortcut())) {

            store.saveShortcut(model.getName());

        }

        viewHolder.tvOptionName.setText(model.getName());

        if (model.getName().equals(store.getShortcut())) {
            //设置为选中项
            viewHolder.checkbox.setChecked(true);

        } else {
            //设置为非选中项
            viewHolder.checkbox.setChecked(false);
        }

        viewHolder.itemView.setOnClickListener(view -> {

            // Tapping the row that is already chosen does nothing: no toast appears and no rebind
            // is triggered.
            if (!model.getName().equals(store.getShortcut())) {

                Toasts.show(model.getName() + "");

                viewHolder.checkbox.setChecked(true);

                store.saveShortcut(model.getName());

                // Rebinding all rows is what unchecks the previously chosen row, whose box still
                // shows checked until then.
                notifyDataSetChanged();
            }

        });
    }

    @Override
    public int getItemCount() {
        return optionData.size();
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
}
