/*
 * Shows thirteen fixed shortcut entries, each an icon from mImgs and a label from list, and turns
 * a tap on entry N into starting the screen that case N of the click switch names. The constructor
 * takes a BaseActivity context, injects mUserStore through that activity's component, and keeps
 * the context for inflating rows and launching activities. After the switch acts, every tap also
 * reaches the listener registered through setOnItemClickListener, which must be set before the
 * first tap. showDialog builds a confirm dialog whose confirm action opens the real-name
 * verification screen.
 */
package com.veldezo.aviation.adapter;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yanzhenjie.permission.AndPermission;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.activity.ActualNameVerifiedActivity;
import com.veldezo.aviation.ui.activity.AddFriendsActivity;
import com.veldezo.aviation.ui.activity.BrowserActivity;
import com.veldezo.aviation.ui.activity.CallHistoryActivity;
import com.veldezo.aviation.ui.activity.ChatGroupActivity;
import com.veldezo.aviation.ui.activity.ConfrontBuildingGroupActivity;
import com.veldezo.aviation.ui.activity.ContainerActivity;
import com.veldezo.aviation.ui.activity.KLCallContactActivity;
import com.veldezo.aviation.ui.activity.PlantingTreesGuideActivity;
import com.veldezo.aviation.ui.activity.QRCodeActivity;
import com.veldezo.aviation.ui.activity.ScanItActivity;
import com.veldezo.aviation.ui.activity.StartGroupChatActivity;
import com.veldezo.aviation.utils.DialogUtils;
import com.veldezo.aviation.utils.HtmlUtils;
import com.veldezo.aviation.utils.Toasts;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class WindowCurtainsAdapter extends RecyclerView.Adapter<WindowCurtainsAdapter.WindowViewHolder>{
    @Inject UserStore mUserStore;
    //0发起群聊 1添加好友 2面对面建群 3扫一扫 4群聊 5联系人 6我的收藏 7许愿树 8好友圈 9二维码 10个人信息 11kl使用说明 12kl联系人
    private List<String> list = Arrays.asList("发起群聊","添加好友","面对面建群","扫一扫","群聊","联系人","我的收藏",
            "许愿树","好友圈","二维码","个人信息","kl使用说明","kl联系人");

    /**
     * Index-aligned with list and with the cases of the click switch: position i shows mImgs[i]
     * and list.get(i). Reordering one without the others mismatches icon, label and destination.
     */
    private Integer[] mImgs = {R.drawable.group_chat_icon, R.drawable.add_friends,
            R.drawable.building_group, R.drawable.scan_icon,
            R.drawable.ic_tab_group_chat, R.drawable.ic_tab_contact,
            R.drawable.ic_tab_my_collection, R.drawable.ic_tab_wishing_tree,
            R.drawable.ic_tab_friend_circle, R.drawable.ic_tab_qr_code,
            R.drawable.ic_tab_my_information, R.drawable.ic_tab_kl_description,
            R.drawable.ic_tab_kl_contact};

    private OnItemClickListener mOnItemClickListener;
    Context mContext;
    public WindowCurtainsAdapter(Context context) {
        ((BaseActivity)context).component().inject(this);
        this.mContext = context;
    }

    @NonNull
    @Override
    public WindowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WindowViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shortcut_entry,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull WindowViewHolder holder, int position) {
        // The lambda captures the position at bind time, so the destination follows the index this
        // row was bound with.
        holder.itemView.setOnClickListener(view->{
            switch (position) {
                case 0:
                    StartGroupChatActivity.start(mContext,1,"");
                    break;
                case 1:
                    AddFriendsActivity.start(mContext);
                    break;
                case 2:
                    ConfrontBuildingGroupActivity.start(mContext);
                    break;
                case 3:
                    // The scanner opens only once the camera permission is granted, and a denial
                    // shows a failure toast instead. The listener call after the switch runs
                    // whichever way this turns out.
                    AndPermission.with(mContext)
                            .runtime()
                            .permission(Manifest.permission.CAMERA)
                            .onGranted(permissions -> {
                                ScanItActivity.start(mContext);
                            })
                            .onDenied(permissions -> {
                                Toasts.show("获取权限失败");
                            })
                            .start();
                    break;
                case 4:
                    ChatGroupActivity.start(mContext);
                    break;
                case 5:
                    CallHistoryActivity.start(mContext);
                    break;
                case 6:
                    ContainerActivity.Companion.start(mContext, "TYPE_FILE");
                    break;
                case 7:
                    PlantingTreesGuideActivity.start(mContext);
                    break;
                case 8:
                    // Passes the current user's id and the id of the user's role, each read from a
                    // fresh UserStore built on the context.
                    ContainerActivity.Companion.start(mContext, "TYPE_CIRCLE", new UserStore(mContext).getUser().getId(), new UserStore(mContext).getUserRole().getId());
                    break;
                case 9:
                    QRCodeActivity.start(mContext);
                    break;
                case 10:
                    ContainerActivity.Companion.start(mContext, "TYPE_MY");
                    break;
                case 11:
                    // Opens the in-app browser at the address from HtmlUtils.serviceRules(), with
                    // a fixed title.
                    BrowserActivity.Companion.start(mContext, HtmlUtils.serviceRules(), "KL使用说明");
                    break;
                case 12:
                    KLCallContactActivity.Companion.start(mContext);
                    break;
            }
            // Runs for every position, after the case has started its screen or its permission
            // request.
            mOnItemClickListener.onClick(position);
        });
        holder.imgQuickIcon.setImageResource(mImgs[position]);
        holder.tvEntranceName.setText(list.get(position));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }
    /**
     * Offers real-name verification: confirm starts ActualNameVerifiedActivity, and cancel does
     * nothing further.
     */
    private void showDialog(){
        DialogUtils utils = new DialogUtils(mContext);
        utils.showDialog("需要实名认证通过后，才能发起工作评价邀请，是否前往认证？",
                new DialogUtils.OnDialogClickListener() {
            @Override
            public void confirm() {
                ActualNameVerifiedActivity.Companion.start(mContext);
            }

            @Override
            public void cancel() {

            }
        },"确认","取消");
    }
    @Override
    public int getItemCount() {
        // Hard-coded to match the thirteen entries in list and mImgs. A larger count would index
        // past their ends in onBindViewHolder.
        return 13;
    }
    public interface OnItemClickListener{
        void onClick(int position);
    }
    class WindowViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img_quick_icon)
        ImageView imgQuickIcon;
        @BindView(R.id.tv_entrance_name)
        TextView tvEntranceName;

        public WindowViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
