/*
 * Shows the signed-in user's profile summary above a two-tab pager of friend lists split into
 * unrated and rated friends. Profile text, avatar, zodiac sign, address and charm and integrity
 * bars all come from the injected UserStore. The pager's fragments are reused from the fragment
 * manager when it restored them, and are created otherwise. getFriendInfo fetches both lists in
 * one request and passes each half to its fragment; it runs from toStart and again on every
 * onResume.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.response.FriendScoreResponse;
import com.veldezo.aviation.presenter.FriendPresenter;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.fragment.FriendRatedFragment;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.utils.StringUtils;
import com.veldezo.aviation.utils.ZodiacUtils;

import java.util.ArrayList;

import javax.inject.Inject;

public class FriendScoreActivity extends BaseActivity{

    @Inject
    UserStore mUserStore;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex_old)
    TextView tvSexOld;
    @BindView(R.id.tv_constellation)
    TextView tvConstellation;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_pb_charm)
    TextView tvPbCharm;
    @BindView(R.id.pb_charm)
    ProgressBar pbCharm;
    @BindView(R.id.pb_integrity)
    ProgressBar pbIntegrity;
    @BindView(R.id.tv_pb_integrity)
    TextView tvPbIntegrity;
    @BindView(R.id.vpg_personl_score)
    ViewPager vpgPersonlSetting;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    String sex;
    String old;

    private ArrayList<Fragment> mFragments;
    private FriendRatedFragment mFriendRatedFragment1;
    private FriendRatedFragment mFriendRatedFragment2;
    private FriendPresenter mFriendPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_score;
    }

    @Override
    protected void toStart() {
        mFragments = new ArrayList<>();
        // Injection has to happen before handlerUserInfo, which reads mUserStore.
        component().inject(this);
        mFriendPresenter = new FriendPresenter(this);
        setTitle("评分");

        handlerUserInfo();
        initVPager();
        getFriendInfo();
    }

    /**
     * Add order fixes the page index: mFriendRatedFragment2 becomes page 0 (unrated) and
     * mFriendRatedFragment1 becomes page 1 (rated).
     */
    private void initVPager() {
        if (mFriendRatedFragment2 == null) {
            // The fragment manager may have restored this page's fragment, for example after the
            // activity is recreated; reusing it keeps the adapter from adding a second copy.
            Fragment restored = findPagerFragment(0);
            mFriendRatedFragment2 = restored != null ? (FriendRatedFragment) restored
                    : FriendRatedFragment.Companion.newInstance();
            mFragments.add(mFriendRatedFragment2);
        }

        if (mFriendRatedFragment1 == null) {
            Fragment restored = findPagerFragment(1);
            mFriendRatedFragment1 = restored != null ? (FriendRatedFragment) restored
                    : FriendRatedFragment.Companion.newInstance();
            mFragments.add(mFriendRatedFragment1);
        }

        vpgPersonlSetting.setAdapter(new CustomFragmentPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(vpgPersonlSetting);
    }

    private Fragment findPagerFragment(int position) {
        // Builds the tag FragmentPagerAdapter gives the fragments it adds: the pager's view id and
        // the page position, separated by colons.
        return getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + vpgPersonlSetting.getId() + ":" + position);
    }

    private void getFriendInfo() {
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mFriendPresenter.getFriendListByEvaluate()
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(
                        (FriendScoreResponse response) -> {
                            // The "is" list goes to the rated page and the "no" list to the
                            // unrated page.
                            mFriendRatedFragment1.updateData(response.getIs());
                            mFriendRatedFragment2.updateData(response.getNo());
                        }, ExceptionHandler::capture));
    }

    /**
     * Sex 0 maps to unknown, 1 to male and any other value to female. The age is followed by the
     * years suffix, and both are joined through the double_string format.
     */
    private void handlerUserInfo() {

        tvName.setText(mUserStore.getUserRole().getUserNickname());
        if (mUserStore.getUser().getSex() == 0) {
            sex = "未知";
        } else if (mUserStore.getUser().getSex() == 1) {
            sex = "男";
        } else {
            sex = "女";
        }
        old = StringUtils.getAgeByBirth(mUserStore.getUser().getBirthday()) + "岁";
        tvSexOld.setText(getString(R.string.double_string, sex, old));
        GlideApp.with(this)
                .load(mUserStore.getUserRole().getUserProfileImg())
                .placeholder(R.drawable.default_avatar)
                .centerCrop()
                .into(ivAvatar);

        tvConstellation.setText(ZodiacUtils.date2Constellation(mUserStore.getUser().getBirthday()));
        // A null province or city becomes an empty string, so the concatenation below never shows
        // "null".
        String province = mUserStore.getUser().getProvince() == null ? "" : mUserStore
                .getUser().getProvince();
        String city = mUserStore.getUser().getCity() == null ? "" : mUserStore.getUser()
                .getCity();
        // Equal names are shown once. Example: "A" and "A" give "A", "A" and "B" give "AB", and
        // both null gives an empty string.
        tvAddress.setText(province.equals(city) ? province : province + city);

        // The progress bars take the raw values, so any value above a bar's maximum shows as full.
        pbCharm.setProgress(mUserStore.getUser().getCharmValue());
        pbIntegrity.setProgress(mUserStore.getUser().getIntegrityValue());

        tvPbCharm.setText(String.format(getString(R.string.score), mUserStore.getUser().getCharmValue()));
        tvPbIntegrity.setText(String.format(getString(R.string.score), mUserStore.getUser().getIntegrityValue()));

    }

    /**
     * Pages are served straight from mFragments, so the count and order follow initVPager's add
     * order.
     */
    private class CustomFragmentPagerAdapter extends FragmentPagerAdapter {

        public CustomFragmentPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int index) {
            return mFragments.get(index);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles match initVPager's order: position 0 is unrated and position 1 is rated; any
            // other position falls back to the default.
            if (position == 1) {
                return getString(R.string.rated_friend);
            } else if (position == 0){
                return getString(R.string.unrated_friends);
            } else {
                return super.getPageTitle(position);
            }
        }

    }


    /**
     * Opens this screen with an intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FriendScoreActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads both friend lists each time the activity comes to the foreground, so ratings
        // made on other screens are reflected here.
        getFriendInfo();
    }
}
