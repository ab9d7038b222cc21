/*
 * Lets the user pick group members and send them evaluation notifications. toStart injects the
 * UserStore, creates the NotifyPresenter, reads the group id and places a
 * GroupInitiateInvitationFragment in fl_content. The toolbar's right button then sends that
 * fragment's evaluation list through the presenter while a progress bar is visible.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.presenter.NotifyPresenter;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.fragment.GroupInitiateInvitationFragment;
import com.veldezo.aviation.utils.Toasts;

import javax.inject.Inject;

public class InitiateJobEvaluationActivity extends BaseActivity {
    @Inject
    UserStore mUserStore;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    private String mGroupId;
    private GroupInitiateInvitationFragment fragment;

    private NotifyPresenter mNotifyPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_initiate_job_evaluation;
    }

    @Override
    protected void toStart() {
        setTitle(R.string.initiate_job_evaluation);
        component().inject(this);
        mNotifyPresenter = new NotifyPresenter(this);
        mGroupId = getIntent().getStringExtra("mGroupId");
        // onClick uses fragment without a null check, so the fragment must be created here before
        // the toolbar button is set up.
        creatFragment();
        setToolBarRight(getString(R.string.ok));
    }

    private void creatFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A new activity instance starts with fragment null, so a fresh one is built; replace
        // drops whatever fl_content held.
        if(fragment == null ){
            fragment = GroupInitiateInvitationFragment.newInstance(mGroupId);
        }
        fragmentTransaction.replace(R.id.fl_content, fragment);
        fragmentTransaction.commit();
    }


    @OnClick(R.id.tv_toolbar_right)
    void onClick(View view) {
        // An empty selection shows a toast instead of calling the presenter. getEvaluationList is
        // called twice, once for the size check and once for the request.
        if(fragment.getEvaluationList().size()>0){
            progressbar.setVisibility(View.VISIBLE);
            // doOnTerminate hides the progress bar after success or error, and
            // ExceptionHandler::capture receives any error.
            addSubscribe(mNotifyPresenter.addEvaluateNotify(fragment.getEvaluationList()).doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                    .subscribe(o -> {
                        Toasts.show("发送成功");
                    }, ExceptionHandler::capture));
        }else{
            Toasts.show("请选择发起工作评价的成员");
        }
    }

    /**
     * The group id goes under mGroupId, the key that toStart reads.
     */
    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, InitiateJobEvaluationActivity.class);
        intent.putExtra("mGroupId", groupId);
        context.startActivity(intent);
    }
}
