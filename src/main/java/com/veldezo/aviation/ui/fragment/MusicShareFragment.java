/*
 * Shows two buttons that both open ConfrontBuildMusicActivity, passing 1 for the share button and
 * 2 for the add button. Click listeners are attached in onActivityCreated, once the views exist,
 * and onClick dispatches on the id of the clicked view.
 */
package com.veldezo.aviation.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseFragment;
import com.veldezo.aviation.ui.activity.ConfrontBuildMusicActivity;

public class MusicShareFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.btn_share)
    LinearLayout btnShare;
    @BindView(R.id.btn_add)
    LinearLayout btnAdd;


    public MusicShareFragment() {

    }


    /**
     * Listeners are attached here because the bound views exist only after the view hierarchy has
     * been created.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        innitviews();
    }


    private void innitviews() {
        btnShare.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The arguments bundle is empty, and nothing in this fragment reads from it.
     */
    public static Fragment newInstance() {
        MusicShareFragment fragment = new MusicShareFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_music_share_layout;
    }

    @Override
    public void onClick(View view) {
        // Ids other than the two buttons fall through with no action.
        switch (view.getId()) {
            case R.id.btn_share:
                ConfrontBuildMusicActivity.start(getContext(), 1);
                break;
            case R.id.btn_add:
                ConfrontBuildMusicActivity.start(getContext(), 2);
                break;
        }
    }
}
