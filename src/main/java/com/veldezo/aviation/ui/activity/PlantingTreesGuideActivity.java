/*
 * First-run guide before WishingTreeActivity. start opens the guide only while a UserStore flag is
 * unset, and otherwise goes straight to the tree screen. toStart inflates one page per entry in
 * pics into a ViewPager and wires each page's iv_start view. It then links the indicator dots to
 * the pager through PageChangeListener. Leaving happens either by tapping iv_start or by dragging
 * past the last page.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.GuideViewPagerAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.utils.AppDavikActivityMgr;

import java.util.ArrayList;
import java.util.List;

public class PlantingTreesGuideActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.vp_guide)
    ViewPager vpGuide;
    @BindView(R.id.ll_buttom_indicator)
    LinearLayout llButtomIndicator;

    private List<View> views;
    private GuideViewPagerAdapter adapter;

    private ImageView[] dots;
    private int currentIndex;
    /**
     * The number of entries here sets the page count, the dot count and the index of the last
     * page.
     */
    private static final int[] pics = {
            R.layout.guid_view5,
            R.layout.guid_view6,
            R.layout.guid_view7
    };
    /**
     * Set once the overscroll exit has fired, because onPageScrolled keeps firing and would
     * otherwise open WishingTreeActivity again on each callback.
     */
    private boolean isOpen = false;
    /**
     * True only while the pager reports state 1, the dragging state. This separates a finger drag
     * from settling motion.
     */
    private boolean isPress = false;

    public static void start(Context context) {


        UserStore userStore = new UserStore(context);
        if (!userStore.getFirstTree()) {
            // The flag is saved before the guide opens, so the guide appears only once even if the
            // user leaves it early.
            new UserStore(context).saveFirstTree(true);
            Intent starter = new Intent(context, PlantingTreesGuideActivity.class);
            context.startActivity(starter);
        } else {

            WishingTreeActivity.start(context);

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wishing_tree_guide;
    }

    @Override
    protected void toStart() {


        views = new ArrayList<>();
        for (int i = 0; i < pics.length; i++) {
            View view = LayoutInflater.from(this).inflate(pics[i], null);
            //定位到跳转按钮
            View tv = view.findViewById(R.id.iv_start);
            //绑定tv监听器
            tv.setOnClickListener(view1 -> {

                // Finishing after starting the tree screen keeps Back from returning to the guide.
                WishingTreeActivity.start(this);
                finish();

            });
            //将每个view添加到views集合中
            views.add(view);
        }
        adapter = new GuideViewPagerAdapter(views);
        vpGuide.setAdapter(adapter);
        //绑定回调
        vpGuide.addOnPageChangeListener(new PageChangeListener());

        //初始化底部小点
        initDots();
    }

    /**
     * 初始化底部小点
     */
    private void initDots() {
        dots = new ImageView[pics.length];
        for (int i = 0; i < pics.length; i++) {
            // The indicator layout must hold at least as many ImageView children as pics has
            // entries, in page order. Otherwise the cast fails or a null child breaks the next
            // line.
            dots[i] = (ImageView) llButtomIndicator.getChildAt(i);
            dots[i].setImageResource(R.drawable.indicator_gray);
            dots[i].setOnClickListener(this);
            dots[i].setTag(i);//设置位置tag，方便取出与当前位置对应
        }

        // Page 0 is shown first, so its dot starts blue.
        currentIndex = 0;
        //设置背景，当前页默认选中
        dots[currentIndex].setImageResource(R.drawable.indicator_blue);
    }

    /**
     * 当PageSelect的的时候对应的小点背景也选中
     *
     * @param position
     */
    private void setCurDot(int position) {
        // Repaints only on a real page change. For example, going from page 0 to page 1 turns dot
        // 1 blue and dot 0 gray, then currentIndex becomes 1.
        if (position < 0 || position > pics.length || currentIndex == position) {
            return;
        }
        dots[position].setImageResource(R.drawable.indicator_blue);
        dots[currentIndex].setImageResource(R.drawable.indicator_gray);

        currentIndex = position;

    }

    @Override
    public void onClick(View view) {
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        // 当滑动状态改变时调用
        @Override
        public void onPageScrollStateChanged(int position) {
            // 1 表示正在拖动，2 表示正在滑向目标页，0 表示空闲
            if (position == 1) {
                isPress = true;
            } else {
                isPress = false;
            }

        }

        // 当当前页面被滑动时调用
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position为当前页索引，positionOffset为位置偏移百分比，positionOffsetPixels为位置偏移像素
            if (pics.length - 1 == position && isPress && positionOffsetPixels == 0) {
                if (isOpen) {
                    return;
                }
                isOpen = true;
                WishingTreeActivity.start(PlantingTreesGuideActivity.this);
                // Instead of calling finish, the activity is handed to
                // AppDavikActivityMgr.removeActivity.
                AppDavikActivityMgr.getScreenManager().removeActivity(PlantingTreesGuideActivity.this);
            }

        }

        // 当新的页面被选中时调用
        @Override
        public void onPageSelected(int position) {
            // Selection, not scrolling, drives the dots, so each completed page change repaints
            // them once.
            setCurDot(position);
        }

    }
}
