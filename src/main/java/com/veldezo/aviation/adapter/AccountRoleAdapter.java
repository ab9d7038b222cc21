/*
 * Shows a list of user roles, each with an avatar, a nickname and a checkbox, and lets the user
 * pick one row whose role id getTransferRoleId then returns. The selected position is the only
 * selection state: a tap on a row's select area stores its position in pos and rebinds every row,
 * and each bind checks only the box at pos. The row whose id equals the current account's roleId
 * hides its option area, and the title view shows only on the first row.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.utils.GlideApp;

import java.util.List;

public class AccountRoleAdapter extends RecyclerView.Adapter<AccountRoleAdapter.ViewHodler> {

    private List<UserRoleModel> models;

    private Context context;

    /**
     * Index of the selected row, or -1 while nothing is picked; starting at -1 makes
     * getTransferRoleId return an empty string until the first tap.
     */
    private int pos = -1;

    //当前账号的角色id
    private String roleId;

    public AccountRoleAdapter(Context context, List<UserRoleModel> models, String roleId) {
        this.models = models;
        this.context = context;
        this.roleId = roleId;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHodler(LayoutInflater.from(context).inflate(R.layout.item_account_role, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler viewHodler, int i) {

        // The default avatar drawable shows in the rounded image while the profile image loads.
        GlideApp.with(context).load(models.get(i).getUserProfileImg()).placeholder(R.drawable.default_avatar).centerCrop().into(viewHodler.imgUserAvatar);

        if (i == 0) {
            viewHodler.tvOptionTitle.setVisibility(View.VISIBLE);
        } else {
            viewHodler.tvOptionTitle.setVisibility(View.GONE);
        }

        // roleId must be non-null here because equals is called on it; the row whose id matches it
        // gets no option area.
        if (roleId.equals(models.get(i).getId())) {

            viewHodler.rlOption.setVisibility(View.GONE);

        } else {

            viewHodler.rlOption.setVisibility(View.VISIBLE);

        }


        viewHodler.tvUserName.setText(models.get(i).getUserNickname());

        if (i == pos) {
            //设置为选中
            viewHodler.selectItemCheckbox.setChecked(true);
        } else {
            viewHodler.selectItemCheckbox.setChecked(false);
        }

        viewHodler.rlSelect.setOnClickListener(view -> {

            // A full rebind is needed because the previously checked row must also be rebound to
            // clear its box, and its position is not kept anywhere else.
            pos = i;

            notifyDataSetChanged();

        });

    }

    public String getTransferRoleId() {

        if (pos > -1) {
            return models.get(pos).getId();
        }

        return "";
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class ViewHodler extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_option_title)
        TextView tvOptionTitle;
        @BindView(R.id.img_user_avatar)
        RoundedImageView imgUserAvatar;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.rl_select)
        RelativeLayout rlSelect;
        @BindView(R.id.select_item_checkbox)
        CheckBox selectItemCheckbox;
        @BindView(R.id.rl_option)
        RelativeLayout rlOption;

        public ViewHodler(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }
    }
}
