/*
 * Feeds a RecyclerView that shows one user's profile from a list of GaeUserDetailModle rows, all
 * inflated from one layout. Each row shows one section chosen by its type: 1 is the header with
 * avatar, counts and buttons, 2 is a single entry, 3 is the llMore block, and any other value
 * hides all three. Header taps open activities keyed by the shown user's ids. The tvAddGz button
 * and a long press on an entry report back through InfoGzLisener with "cancle", "add" or "delete"
 * and an id. loginId is read once in the constructor and compared with ids to decide which actions
 * the viewer gets.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.model.GaeListItemBean;
import com.veldezo.aviation.model.GaeUserDetailModle;
import com.veldezo.aviation.model.GaeUserInfoModle;
import com.veldezo.aviation.pop.ToastPopupWindow;
import com.veldezo.aviation.presenter.GaePresenter;
import com.veldezo.aviation.ui.activity.GaeDetailActivity;
import com.veldezo.aviation.ui.activity.GaeUserCollectActivity;
import com.veldezo.aviation.ui.activity.GaeUserFansGzActivity;
import com.veldezo.aviation.ui.activity.GaeUserTrendsActivity;
import com.veldezo.aviation.ui.activity.UserDetailActivity;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.utils.TimeUtils;

import java.util.ArrayList;

//他人的详情
public class GaeUserInfoItemAdapter extends RecyclerView.Adapter<GaeUserInfoItemAdapter.ViewHolder> {

    /**
     * This listener is optional. Each callback path checks it for null, so without one the tvAddGz
     * button and the delete confirmation do nothing.
     */
    private InfoGzLisener infoGzLisener;

    /**
     * The click handlers read the field when they fire, not when they are bound. A listener set
     * after rows are bound still receives their clicks.
     */
    public void setInfoGzLisener(InfoGzLisener infoGzLisener) {
        this.infoGzLisener = infoGzLisener;
    }

    private Context mContext;
    /**
     * The caller's list is kept by reference and is public. Changes made through either side are
     * what getItemCount and onBindViewHolder see, and the caller must notify the adapter of them.
     */
    public ArrayList<GaeUserDetailModle> models;
    private String infoUserId;//详情用户id
    private String loginId;//登录用户id
    /**
     * A GaePresenter is created only to read the id from its mUserStore, so loginId stays fixed
     * for the adapter's lifetime. Binding a header row calls loginId.equals, which means getId
     * must return a non-null value before any type 1 row is bound.
     */
    public GaeUserInfoItemAdapter(Context mContext, ArrayList<GaeUserDetailModle> models, String infoUserId) {
        this.mContext = mContext;
        this.models = models;
        this.infoUserId = infoUserId;
        GaePresenter gaePresenter = new GaePresenter(mContext);
        loginId = gaePresenter.mUserStore.getId();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every row uses the same layout, and holders are recycled. That is why every branch below
        // sets the visibility of all three sections: a holder that showed a header before must
        // have it hidden when it is reused for an entry.
        GaeUserDetailModle modle = models.get(position);

        if (modle.getType() == 1) {
            holder.llHead.setVisibility(View.VISIBLE);
            holder.llItem.setVisibility(View.GONE);
            holder.llMore.setVisibility(View.GONE);
            GaeUserInfoModle userInfo = modle.getUserInfo();

            GlideApp.with(mContext).load(userInfo.getUserProfileImg())
                    .placeholder(R.drawable.default_avatar)
                    .centerCrop()
                    .into(holder.ivHead);

            // Viewing your own profile hides llDo entirely. This check compares against
            // userInfo.getUserId(), whereas the delete long-press below compares against
            // infoUserId.
            if (loginId.equals(userInfo.getUserId())){
                holder.llDo.setVisibility(View.GONE);
            }else {
                holder.llDo.setVisibility(View.VISIBLE);
                // Only an isFollow value of exactly "1" gives the text "取消关注". Null, empty or any
                // other value shows "关注".
                if (!TextUtils.isEmpty(userInfo.getIsFollow()) && "1".equals(userInfo.getIsFollow())){
                    holder.tvAddGz.setText("取消关注");
                }else {
                    holder.tvAddGz.setText("关注");
                }
                // The click re-reads getIsFollow from the same userInfo object when it fires, so
                // it matches whatever that object holds at that moment. "cancle" sends getGzId and
                // "add" sends getUserId, which means the callback's second argument holds a
                // different kind of id depending on the action.
                holder.tvAddGz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (infoGzLisener != null){
                            if (!TextUtils.isEmpty(userInfo.getIsFollow()) && "1".equals(userInfo.getIsFollow())){
                                infoGzLisener.changeGz("cancle",userInfo.getGzId());
                            }else {
                                infoGzLisener.changeGz("add",userInfo.getUserId());

                            }
                        }
                    }
                });
                // This opens UserDetailActivity with the user's current role id, not the user id
                // used by the other header actions.
                holder.tvAddHy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserDetailActivity.Companion.start(mContext, userInfo.getCurrentRoleId());

                    }
                });

            }
            // Prefixing the counts with "" turns whatever the getters return into a String, so
            // setText takes the text overload. An int passed directly would select setText(int),
            // which looks up a string resource instead.
            holder.tvHeadName.setText(userInfo.getUserNickname());
            holder.tvDt.setText(""+userInfo.getInvitationCount());
            holder.tvSc.setText(""+userInfo.getCollectionCount());
            holder.tvGz.setText(""+userInfo.getFollowCount());
            holder.tvFs.setText(""+userInfo.getFsCount());

            // Wraps the count in parentheses; for example, a count of 12 shows as "(12)".
            holder.tvNumber.setText("("+userInfo.getCount()+")");

            // The trends and collect screens each receive the shown user's id under the "userId"
            // extra.
            holder.llDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, GaeUserTrendsActivity.class)
                            .putExtra("userId",userInfo.getUserId()));
                }
            });
            holder.llSc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, GaeUserCollectActivity.class)
                            .putExtra("userId",userInfo.getUserId()));
                }
            });
            // llFs and llGz open the same activity with the same "userId" extra and differ only in
            // the "type" extra: "2" here, "1" for llGz below.
            holder.llFs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, GaeUserFansGzActivity.class)
                            .putExtra("userId",userInfo.getUserId())
                    .putExtra("type","2"));

                }
            });
            holder.llGz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, GaeUserFansGzActivity.class)
                            .putExtra("userId",userInfo.getUserId())
                            .putExtra("type","1"));

                }
            });

        } else if (modle.getType() == 2) {
            // This is the single-entry branch; the header and the llMore block are hidden.
            holder.llHead.setVisibility(View.GONE);
            holder.llItem.setVisibility(View.VISIBLE);
            holder.llMore.setVisibility(View.GONE);
            GaeListItemBean itemBean = modle.getItemBean();
            holder.tvName.setText(itemBean.getUserNickname());
            holder.tvContent.setText(itemBean.getTitle());
            holder.tvComment.setText(itemBean.getPlCount());
            holder.tvVote.setText(itemBean.getDzCount());
            GlideApp.with(mContext).load(itemBean.getUserProfileImg())
                    .placeholder(R.drawable.default_avatar)
                    .centerCrop()
                    .into(holder.ivAvatar);
            // An empty or null file hides both the picture and the ivType overlay. For type "2",
            // the overlay is shown and any file not ending in ".png" gets a snapshot query
            // appended, so "a.mp4" loads as "a.mp4?x-oss-process=video/snapshot,t_0,m_fast" while
            // "a.png" is loaded unchanged.
            String file = itemBean.getFile();
            if (!TextUtils.isEmpty(file)) {
                holder.ivImg.setVisibility(View.VISIBLE);
                if ("2".equals(itemBean.getType())) {
                    holder.ivType.setVisibility(View.VISIBLE);
                    // endsWith is case-sensitive, so a name ending in ".PNG" also gets the
                    // snapshot query.
                    if (!file.endsWith(".png")) {
                        file = file + "?x-oss-process=video/snapshot,t_0,m_fast";
                    }
                } else {
                    holder.ivType.setVisibility(View.GONE);
                }
                GlideApp.with(mContext).load(file)
                        .placeholder(R.drawable.ic_gae_pic_default)
                        .centerCrop()
                        .into(holder.ivImg);
            } else {
                holder.ivImg.setVisibility(View.GONE);
                holder.ivType.setVisibility(View.GONE);

            }
            // Uses the same timeStamp2Date format code as the entries in GaeUserTrendsItemAdapter.
            holder.tvTime.setText(TimeUtils.timeStamp2Date(itemBean.getCreateTime(),9));

            // Opens the entry's detail screen with the entry id as "noteId" and its author as
            // "noticedUserId".
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, GaeDetailActivity.class)
                            .putExtra("noteId", itemBean.getId())
                    .putExtra("noticedUserId", itemBean.getUserId()));

                }
            });
            // The delete prompt appears only when the profile being viewed is the logged-in user's
            // own; confirming it sends "delete" with the entry id. The method returns true in
            // every case, which consumes the long press so the click handler does not also open
            // the detail screen.
            holder.llItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (infoUserId.equals(loginId)){
                        ToastPopupWindow.Companion.show(view, "提示", "", "是否确定删除该文章?", "确定",
                                (pop, bean) -> {
                                    if (infoGzLisener != null){
                                        infoGzLisener.changeGz("delete",itemBean.getId());
                                    }
                                });

                    }
                    return true;
                }
            });
        } else if (modle.getType() == 3){
            // Type 3 shows only llMore; this adapter sets no listener on it.
            holder.llHead.setVisibility(View.GONE);
            holder.llItem.setVisibility(View.GONE);
            holder.llMore.setVisibility(View.VISIBLE);
        }else {
            // Rows with any other type still count in getItemCount but render as an empty row with
            // all sections hidden.
            holder.llHead.setVisibility(View.GONE);
            holder.llItem.setVisibility(View.GONE);
            holder.llMore.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Counts every model, including header and llMore rows, not only entries.
        return models.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses one layout. Passing the parent with false
        // applies the parent's layout parameters while leaving the attaching to RecyclerView.
        return new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_gae_userinfo_layout, parent, false));
    }

    /**
     * The fields stay package-private because GaeUserInfoItemAdapter$ViewHolder_ViewBinding
     * assigns them directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_head)
        LinearLayout llHead;
        @BindView(R.id.iv_head)
        RoundedImageView ivHead;
        @BindView(R.id.tv_head_name)
        TextView tvHeadName;
        @BindView(R.id.ll_do)
        LinearLayout llDo;
        @BindView(R.id.tv_add_gz)
        TextView tvAddGz;
        @BindView(R.id.tv_add_hy)
        TextView tvAddHy;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.ll_dt)
        LinearLayout llDt;
        @BindView(R.id.tv_dt)
        TextView tvDt;
        @BindView(R.id.ll_sc)
        LinearLayout llSc;
        @BindView(R.id.tv_sc)
        TextView tvSc;
        @BindView(R.id.ll_gz)
        LinearLayout llGz;
        @BindView(R.id.tv_gz)
        TextView tvGz;
        @BindView(R.id.ll_fs)
        LinearLayout llFs;
        @BindView(R.id.tv_fs)
        TextView tvFs;

        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.iv_avatar)
        RoundedImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.iv_type)
        RelativeLayout ivType;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(2131297712)
        TextView tvComment;
        @BindView(2131297716)
        TextView tvVote;
        @BindView(2131297738)
        TextView tvTime;
        @BindView(R.id.ll_more)
        LinearLayout llMore;
        public ViewHolder(@NonNull View view) {
            super(view);
            // Binding must happen here, before onBindViewHolder reads any field; until then every
            // field is null.
            ButterKnife.bind(this, view);
        }
    }

    //回调
    public interface InfoGzLisener{
        /**
         * 回调
         */
        void changeGz(String type,String userId);
    }
}
