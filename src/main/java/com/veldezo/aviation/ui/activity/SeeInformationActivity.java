/*
 * Shows one group member's details inside SeeInformationFragment, built from the infoModel, isEdit
 * and waitVerify extras that start puts into the intent. When isEdit is true the right toolbar
 * item reads edit, and tapping it opens MemberInformationActivity with the member id as a string
 * and the fragment's current model.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.model.GroupMemberInfoModel;
import com.veldezo.aviation.ui.fragment.SeeInformationFragment;

public class SeeInformationActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvToolbarRight;

    private SeeInformationFragment fragment;

    private GroupMemberInfoModel infoModel;

    private boolean isEdit, waitVerify;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_see_information;
    }

    @Override
    protected void toStart() {
        setTitle(R.string.member_information);
        infoModel = getIntent().getParcelableExtra("infoModel");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        waitVerify = getIntent().getBooleanExtra("waitVerify", false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // fragment starts null on each new activity instance, so here it is created from the
        // extras read above.
        if (fragment == null) {
            fragment = SeeInformationFragment.Companion.getFragment(infoModel, isEdit, waitVerify);
        }
        transaction.replace(R.id.fl_content, fragment);
        transaction.commit();
        if (isEdit) {
            setToolBarRight(getString(R.string.edit));
        }
        // The listener is set whether or not isEdit is true; only the label depends on it.
        tvToolbarRight.setOnClickListener(view -> {
            MemberInformationActivity.Companion.start(this, infoModel.getId() + "", fragment.getModel());
        });
    }

    public static void start(Context context, GroupMemberInfoModel model, boolean isEdit, boolean waitVerify) {
        Intent intent = new Intent(context, SeeInformationActivity.class);
        // The keys must match those read in toStart, where a missing flag reads as false.
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("infoModel", model);
        intent.putExtra("waitVerify", waitVerify);
        context.startActivity(intent);
    }
}
