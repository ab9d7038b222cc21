/*
 * Fills a RecyclerView with the comments on a post. Each row shows the author, time, text, like
 * count and reply count, plus a nested list of replies built with GaeDetailCommentChildAdapter. A
 * comment with more than one reply shows only its first reply until the toggle flips the comment's
 * isMore flag and notifyDataSetChanged rebinds every row. Reply and like taps go to the optional
 * AnswerLisener passed to setAnswerLisener, and avatar and name taps open GaeUserInfoActivity.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.model.GaeDetailCommentBean;
import com.veldezo.aviation.ui.activity.GaeUserInfoActivity;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.utils.StringUtils;
import com.veldezo.aviation.utils.TimeUtils;
import com.veldezo.aviation.widget.ChildRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GaeDetailCommentAdapter extends RecyclerView.Adapter<GaeDetailCommentAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Public row list. onBindViewHolder indexes it by adapter position, and the last index decides
     * which row hides its divider.
     */
    public ArrayList<GaeDetailCommentBean> models;

    public GaeDetailCommentAdapter(Context mContext, ArrayList<GaeDetailCommentBean> models) {
        this.mContext = mContext;
        this.models = models;
    }

    @NonNull
    @Override
    public GaeDetailCommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GaeDetailCommentAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gae_detail_comment_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GaeDetailCommentAdapter.ViewHolder holder, int position) {
        GaeDetailCommentBean model = models.get(position);
        //留言数据
        GlideApp.with(mContext)
                .load(model.getUserProfileImg())
                .placeholder(R.drawable.default_avatar)
                .centerCrop()
                .into(holder.ivHead);
        holder.tvHeadName.setText(model.getUserNickname());
        holder.tvTime.setText(TimeUtils.timeStamp2Date(model.getCreateTime(), 9));
        holder.webView.setText(model.getContent());
        holder.tvVote.setText(StringUtils.getMySize(model.getCount()));
        //留言回复
        if (model.getChild()==null||model.getChild().size()<=0) {
            holder.tvComment.setText("0");
            holder.recyclerView.setVisibility(View.GONE);
        } else {
            holder.tvComment.setText(StringUtils.getMySize(model.getChild().size()));
            holder.recyclerView.setVisibility(View.VISIBLE);

            //回复数据
            List datas = new ArrayList<>();
            // With 4 replies, the collapsed state shows only the first reply with the label
            // "展开3条回复" (expand 3 replies). The expanded state shows all 4 with "收起回复" (collapse
            // replies).
            if (model.getChild().size() > 1) {
                holder.tvMore.setVisibility(View.VISIBLE);
                //回复多于一条时默认只显示一条
                if (model.isMore()) {
                    holder.tvMore.setText("收起回复");
                    datas.addAll(model.getChild());
                } else {
                    holder.tvMore.setText("展开" + (model.getChild().size() - 1) + "条回复");
                    datas.add(model.getChild().get(0));
                }
                // The expand state lives in the comment bean rather than in the holder, so it
                // survives recycling. Flipping it and calling notifyDataSetChanged rebinds every
                // row.
                holder.tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TextView) v).getText().toString();
                        //切换展开/收起
                        if (model.isMore()) {
                            model.setMore(false);
                        } else {
                            model.setMore(true);
                        }
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.tvMore.setVisibility(View.GONE);
                datas.addAll(model.getChild());
            }
            // A new child adapter and layout manager are attached on each bind, built from the
            // list chosen above.
            GaeDetailCommentChildAdapter commentAdapter = new GaeDetailCommentChildAdapter(mContext, datas);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            holder.recyclerView.setLayoutManager(linearLayoutManager);
            holder.recyclerView.setAdapter(commentAdapter);
        }

        // The last row hides its divider with INVISIBLE rather than GONE, so the row keeps the
        // same height.
        if (position==models.size()-1) {
            holder.vLine.setVisibility(View.INVISIBLE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }

        //回复按钮
        holder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answerLisener!=null) {
                    answerLisener.answer(model);
                }
            }
        });

        //点赞按钮
        holder.tvVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answerLisener!=null) {
                    answerLisener.voit(model);
                }
            }
        });
        //前往个人详情
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, GaeUserInfoActivity.class)
                        .putExtra("userId", model.getUserId()));
            }
        });
        holder.tvHeadName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, GaeUserInfoActivity.class)
                        .putExtra("userId", model.getUserId()));
            }
        });
    }

    /**
     * Can be set at any time, because clicks read the field when they happen rather than when the
     * row is bound.
     */
    public void setAnswerLisener(AnswerLisener answerLisener) {
        this.answerLisener = answerLisener;
    }

    private AnswerLisener answerLisener;

    /**
     * Callbacks for row taps, each given the comment that was tapped: answer for the reply count,
     * voit for the like count.
     */
    public interface AnswerLisener {
        void answer(GaeDetailCommentBean model);
        void voit(GaeDetailCommentBean model);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        RoundedImageView ivHead;
        @BindView(R.id.tv_vote)
        TextView tvVote;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.tv_head_name)
        TextView tvHeadName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.webView)
        TextView webView;
        @BindView(R.id.recyclerView)
        ChildRecyclerView recyclerView;
        @BindView(R.id.tv_more)
        TextView tvMore;
        @BindView(R.id.v_line)
        View vLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
