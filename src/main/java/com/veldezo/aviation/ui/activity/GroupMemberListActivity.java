/*
 * Shows a group's member list by hosting one GroupMemberListFragment in fl_content. start puts the
 * group id and member type into the intent, and toStart reads them back and builds the fragment
 * from them.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.ui.fragment.GroupMemberListFragment;

public class GroupMemberListActivity extends BaseActivity {

    private String mGroupId;
    /**
     * Taken from the memberType extra in toStart; it falls back to 0 when the extra is absent.
     */
    public int memberType;
    private GroupMemberListFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_member_list;
    }

    @Override
    protected void toStart() {
        setTitle(R.string.group_member_list);
        mGroupId = getIntent().getStringExtra("mGroupId");
        memberType = getIntent().getIntExtra("memberType",0);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A new activity instance starts with fragment null, so this builds one; replace then
        // drops whatever fl_content already held.
        if(fragment == null){
            // Only the group id and member type come from the intent; the second argument is
            // always 0 and the last always false.
            fragment = GroupMemberListFragment.newInstance(mGroupId, 0,memberType,false);
        }
        fragmentTransaction.replace(R.id.fl_content, fragment);
        fragmentTransaction.commit();
    }

    public static void start(Context context, String mGroupId,int type) {
        Intent intent = new Intent(context, GroupMemberListActivity.class);
        intent.putExtra("mGroupId", mGroupId);
        intent.putExtra("memberType",type);
        context.startActivity(intent);
    }
}
