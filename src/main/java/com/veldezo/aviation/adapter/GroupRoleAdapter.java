/*
 * Shows GroupRoleModel roles in a RecyclerView in one of two modes, chosen by the constructor's
 * type. With type 0 each row shows the img_finger image. A tap on a row opens GroupLordActivity
 * for that role, and a long press reports ITEM_LONG with the position to the OnActionListener. Any
 * other type shows a checkbox on each row. A tap on a row's radio area makes that row the single
 * selection, which getPostion returns.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldezo.aviation.R;
import com.veldezo.aviation.inter.OnActionListener;
import com.veldezo.aviation.model.GroupRoleModel;
import com.veldezo.aviation.ui.activity.GroupLordActivity;

import java.util.List;

public class GroupRoleAdapter extends RecyclerView.Adapter<GroupRoleAdapter.ViewHolder> {


    private Context mContext;
    private List<GroupRoleModel> models;
    /**
     * 0 selects management mode and any other value selects single-choice mode; the value is set
     * once, in the constructor.
     */
    private int type;
    private OnActionListener listener;
    /**
     * Position of the chosen row in single-choice mode; -1 means nothing is chosen yet, and
     * getPostion returns it as is.
     */
    private int selectPos=-1;
    /**
     * Key passed to listener.onAction on a long press, so the listener can tell this event apart
     * from others it receives.
     */
    public final String ITEM_LONG="GroupRoleAdapter.ITEM_LONG";

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_group_role,parent,false));
    }

    public GroupRoleAdapter(Context mContext, List<GroupRoleModel> models, int type, OnActionListener listener) {
        this.mContext = mContext;
        // The list is kept by reference, so the caller's later edits to it appear after the next
        // notify call.
        this.models = models;
        this.type = type;
        this.listener=listener;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final GroupRoleModel model = models.get(position);
        holder.tvRoleName.setText(model.getRoleName());
        if (type==0){//群权限管理
            holder.rlRadioRole.setVisibility(View.GONE);
            holder.imgFinger.setVisibility(View.VISIBLE);
            //点击进入相应的群田地
            holder.itemView.setOnClickListener(view -> {
                // Both branches clear the model's add flag before handing the same model to
                // GroupLordActivity.start.
                if (position==0){//群主
                models.get(position).setAdd(false);
                GroupLordActivity.start(mContext,models.get(position));

                }else {
                    models.get(position).setAdd(false);
                  GroupLordActivity.start(mContext,models.get(position));
                }
            });
            holder.itemView.setOnLongClickListener(view->{
                // A row whose role name is exactly 群主 ignores the long press. It still returns
                // true, so the press is consumed and no click follows it.
                if (!model.getRoleName().equals("群主")){
                    listener.onAction(ITEM_LONG,position);
                }
                return true;
            });


        }else {
            holder.rlRadioRole.setVisibility(View.VISIBLE);
            holder.imgFinger.setVisibility(View.GONE);
            // The checked state is set both ways because a recycled holder keeps the state of the
            // row it showed before.
            if (selectPos==position){
                holder.cbRadioRole.setChecked(true);
            }else {
                holder.cbRadioRole.setChecked(false);

            }
            //只用按item就可以选择，不用精确点到checkbox上
            holder.rlRadioRole.setOnClickListener(view->{
                // Only one position is remembered, and notifyDataSetChanged rebinds every row.
                // Example: with selectPos 2, a tap on row 5 rebinds row 2 unchecked and row 5
                // checked.
                selectPos=position;
                notifyDataSetChanged();
            });

        }
    }
    public int getPostion(){
        return selectPos;
    }



    @Override
    public int getItemCount() {
        return models.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_role_name)
        TextView tvRoleName;
        @BindView(R.id.cb_radio_role)
        CheckBox cbRadioRole;
        @BindView(R.id.rl_radio_role)
        RelativeLayout rlRadioRole;
        @BindView(R.id.img_finger)
        ImageView imgFinger;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the four annotated fields through the matching ViewBinding class; the item
            // layout must contain all four ids.
            ButterKnife.bind(this,itemView);
        }
    }
}
