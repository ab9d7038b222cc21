/*
 * Flattens a list of groups into rows for a RecyclerView. Each group gives a title row, followed
 * by its members when its arrowStatus is set. buildRows turns mGroups into mRows, and the observer
 * registered in the constructor reruns it on every notifyDataSetChanged. So every click handler
 * changes the models first and then calls notifyDataSetChanged. Checking a title copies its state
 * to all its members, and checking a member recomputes the title's flag from all the members.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.model.GroupInfoModel;
import com.veldezo.aviation.model.GroupMemberInfoModel;
import com.veldezo.aviation.utils.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups as title rows, each opening onto its members with a checkbox apiece. Selection lives in
 * the models' select flags (a group is selected when all its members are); a group's arrowStatus
 * says whether its members show.
 */
public class SelectMemberTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_MEMBER = 1;

    private final Context mContext;
    /**
     * Shared with the caller, not copied. Changes to it appear only after a notifyDataSetChanged,
     * or on the first getItemCount when rows were never built.
     */
    private final List<GroupInfoModel> mGroups;
    /** Rows as shown: a GroupInfoModel for a title, a GroupMemberInfoModel for a member. */
    private final List<Object> mRows = new ArrayList<>();

    /**
     * groups is the caller's list; the caller fills it and notifies this adapter.
     */
    public SelectMemberTitleAdapter(Context context, List<GroupInfoModel> groups) {
        mContext = context;
        mGroups = groups;
        // onChanged fires only for notifyDataSetChanged, not for item or range notifications. Any
        // change to groups, expansion or selection must therefore go through notifyDataSetChanged
        // for mRows to follow it.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                buildRows();
            }
        });
    }

    private void buildRows() {
        // Rebuilt from scratch every time, so no stale row survives a change. A group with
        // arrowStatus set but a null member list shows as its title alone.
        mRows.clear();
        for (GroupInfoModel group : mGroups) {
            mRows.add(group);
            if (group.isArrowStatus() && group.getChatGroupMembersList() != null) {
                mRows.addAll(group.getChatGroupMembersList());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a group counts as a member; onBindViewHolder casts by the same
        // rule.
        return mRows.get(position) instanceof GroupInfoModel ? TYPE_TITLE : TYPE_MEMBER;
    }

    @Override
    public int getItemCount() {
        // Every group adds at least its title row, so an empty mRows with groups present means the
        // rows were never built, for example when the caller filled the list without notifying.
        // With two closed groups, the first count builds the rows and returns 2.
        if (mRows.isEmpty() && !mGroups.isEmpty()) buildRows();
        return mRows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_TITLE ? R.layout.item_select_group_new : R.layout.item_exlist_child;
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. Views are
        // looked up by id on every bind instead of being cached in the holder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View v = holder.itemView;
        Object row = mRows.get(position);
        if (row instanceof GroupInfoModel) {
            GroupInfoModel group = (GroupInfoModel) row;
            ((TextView) v.findViewById(R.id.tv_group_title)).setText(group.getGroupName());
            CheckBox checkBox = v.findViewById(R.id.select_item_checkbox);
            checkBox.setChecked(group.isSelect());
            // Toggles the title and copies its new state to every member. For example, unchecking
            // a fully checked group of three leaves all three members unchecked.
            checkBox.setOnClickListener(view -> {
                group.setSelect(!group.isSelect());
                if (group.getChatGroupMembersList() != null) {
                    for (GroupMemberInfoModel member : group.getChatGroupMembersList()) {
                        member.setSelect(group.isSelect());
                    }
                }
                notifyDataSetChanged();
            });
            // Tapping the title area opens or closes the group. The notification rebuilds mRows,
            // so the group's members are added or dropped.
            v.findViewById(R.id.rl_title_select).setOnClickListener(view -> {
                group.setArrowStatus(!group.isArrowStatus());
                notifyDataSetChanged();
            });
        } else {
            GroupMemberInfoModel member = (GroupMemberInfoModel) row;
            ((CheckBox) v.findViewById(R.id.select_inner_org_checkbox)).setChecked(member.isSelect());
            // A non-empty custom nickname is shown in place of the member's own nickname.
            String name = !TextUtils.isEmpty(member.getCustomMemberNickName())
                    ? member.getCustomMemberNickName() : member.getMemberNickName();
            ((TextView) v.findViewById(R.id.tv_group_member_name)).setText(name);
            GlideApp.with(mContext).load(member.getMemberImageId()).placeholder(R.drawable.default_avatar)
                    .centerCrop().into((ImageView) v.findViewById(R.id.group_member_avatar));
            v.findViewById(R.id.rl_select).setOnClickListener(view -> {
                member.setSelect(!member.isSelect());
                // The position is read at tap time rather than taken from the bind, because rows
                // shift when groups open or close. For example, in a group of three with two
                // checked, checking the third makes allSelected true and the title checks too;
                // unchecking any member then clears the title.
                GroupInfoModel group = groupOf(holder.getAdapterPosition());
                if (group != null) group.setSelect(allSelected(group));
                notifyDataSetChanged();
            });
        }
    }

    /** The title row above a member row. */
    private GroupInfoModel groupOf(int position) {
        // Walks up from the member's row to the nearest title row. NO_POSITION (-1) skips the loop
        // and returns null.
        for (int i = position; i >= 0; i--) {
            if (mRows.get(i) instanceof GroupInfoModel) return (GroupInfoModel) mRows.get(i);
        }
        return null;
    }

    private static boolean allSelected(GroupInfoModel group) {
        // An empty member list makes this true, since no member is found unchecked.
        for (GroupMemberInfoModel member : group.getChatGroupMembersList()) {
            if (!member.isSelect()) return false;
        }
        return true;
    }
}
