/*
 * Shows three tabbed notification lists in a pager and, above them, one marker per category that
 * is visible only while that category has unread items. toStart injects dependencies, creates the
 * NotifyPresenter and builds the pager before asking for unread counts. Each page is a
 * FriendNoticeFragment that holds this activity as its IndexListener. When a fragment calls back,
 * onIndexListener repeats the unread request, so the markers refresh without reopening the screen.
 * The adapter reads mFragments directly, so the list must be filled before setAdapter runs.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.presenter.NotifyPresenter;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.fragment.FriendNoticeFragment;
import com.veldezo.aviation.widget.CustomScrollViewPager;

import java.util.ArrayList;

import javax.inject.Inject;

public class NewFriendActivity extends BaseActivity implements FriendNoticeFragment.IndexListener {


    private NotifyPresenter mNotifyPresenter;
    /**
     * Pages in tab order; getItem and getCount read this list as it is, so its order decides which
     * fragment sits under which title.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_friend;
    }

    @Inject
    UserStore userStore;

    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.vpg_notice_list)
    CustomScrollViewPager vpgNoticeList;

    @BindView(R.id.tv_notify_friend)
    TextView tvNotifyFriend;

    @BindView(R.id.tv_notify_mention)
    TextView tvNotifyMention;

    @BindView(R.id.tv_notify_chat_group)
    TextView tvNotifyChatGroup;


    @Override
    protected void toStart() {

        setTitle(R.string.notification_list);
        // Injection runs before anything else in setup so that userStore is set for any later code
        // that reads it.
        component().inject(this);
        mNotifyPresenter = new NotifyPresenter(this);

        initVPager();
        getNotReadDetail();
    }

    private void initVPager() {
        // Clearing first means a repeated call rebuilds exactly three pages instead of appending
        // three more.
        mFragments.clear();
        // Position and type differ after the first tab: position 0 gets type 0, position 1 gets
        // type 2 and position 2 gets type 1, matching the titles friend, document and group.
        FriendNoticeFragment friendFragment = pagerFragment(0, 0);
        friendFragment.setIndexListener(this);
        mFragments.add(friendFragment);
        FriendNoticeFragment secondFragment = pagerFragment(1, 2);
        secondFragment.setIndexListener(this);
        mFragments.add(secondFragment);
        FriendNoticeFragment thirdFragment = pagerFragment(2, 1);
        thirdFragment.setIndexListener(this);
        mFragments.add(thirdFragment);
        vpgNoticeList.setAdapter(new CustomFragmentPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(vpgNoticeList);
    }

    private FriendNoticeFragment pagerFragment(int position, int type) {
        // The tag is the name FragmentPagerAdapter gives each page it attaches,
        // "android:switcher:" plus the pager id plus the item position, for example ending in ":1"
        // for the second page. After recreation the adapter shows a restored fragment with that
        // tag instead of calling getItem. Reusing it here makes sure the fragment actually on
        // screen gets the listener. This needs vpgNoticeList to be bound already.
        Fragment restored = getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + vpgNoticeList.getId() + ":" + position);
        // The cast holds because this screen only ever adds FriendNoticeFragment pages.
        return restored != null ? (FriendNoticeFragment) restored
                : FriendNoticeFragment.Companion.newInstance(type);
    }

    /**
     * 获取未读信息
     */
    private void getNotReadDetail() {

        // doOnTerminate hides the bar again on both completion and error.
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mNotifyPresenter.getNotReadDetail()
                        .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                        .subscribe(model -> {
                            // Posting through runOnUiThread keeps the visibility changes on the
                            // main thread whatever thread the presenter's stream emits on. If it
                            // is already on the main thread, it runs at once.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Each count is tested on its own, and only a value above zero
                                    // shows the marker. For example, friend 3 and mention 0 leaves
                                    // the friend marker visible and the mention marker gone.
                                    if (model.getNotifyFriend() > 0) {
                                        tvNotifyFriend.setVisibility(View.VISIBLE);
                                    } else {
                                        tvNotifyFriend.setVisibility(View.GONE);
                                    }
                                    if (model.getNotifyMention() > 0) {
                                        tvNotifyMention.setVisibility(View.VISIBLE);
                                    } else {
                                        tvNotifyMention.setVisibility(View.GONE);
                                    }
                                    if (model.getNotifyChatGroup() > 0) {
                                        tvNotifyChatGroup.setVisibility(View.VISIBLE);
                                    } else {
                                        tvNotifyChatGroup.setVisibility(View.GONE);
                                    }
                                }
                            });

                        }, ExceptionHandler::capture)
        );
    }


    @Override
    public void onIndexListener() {
        getNotReadDetail();
    }

    private class CustomFragmentPagerAdapter extends FragmentPagerAdapter {

        CustomFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Called only for positions with no attached or restored fragment under the switcher
            // tag.
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {

            // Titles follow tab position, not fragment type. Any position outside 0 to 2 falls
            // back to PagerAdapter, which returns null.
            switch (position) {
                case 0:
                    return getString(R.string.friend_notification);
                case 1:
                    return getString(R.string.document_notification);
                case 2:
                    return getString(R.string.group_notification);
                default:
                    return super.getPageTitle(position);
            }

        }
    }

    public static void start(Context context) {
        // No extras are passed. As with any startActivity call, a non-Activity context needs
        // FLAG_ACTIVITY_NEW_TASK.
        Intent starter = new Intent(context, NewFriendActivity.class);
        context.startActivity(starter);
    }

}
