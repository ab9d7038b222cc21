/*
 * Runs a four-page onboarding pager. Pages are inflated from the pics layouts, and the indicator
 * row's children serve as dots that follow the selected page. Pressing skip, or dragging on past
 * the last page, opens MainActivity if UserStore reports a login and the password login screen
 * otherwise. It then removes this activity through AppDavikActivityMgr. isOpen keeps that
 * navigation from running twice, and isPress records whether the user is currently dragging.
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

/**
 * @Desc:    欢迎页界面
 */
public class WelcomeGuideActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.vp_guide)
    ViewPager vpGuide;
    @BindView(R.id.ll_buttom_indicator)
    LinearLayout llButtomIndicator;
    private List<View> views;
    /**
     * Array order is page order. Its length also sets how many indicator children the layout must
     * provide.
     */
    private static final int pics[] = {R.layout.guid_view1, R.layout.guid_view2, R.layout.guid_view3,R.layout.guid_view4};
    private ImageView[] dots;      //底部小点的图片
    private int currentIndex;      //记录当前选中位置
    private GuideViewPagerAdapter adapter;
    /**是否已经点击进入按钮*/
    private boolean isOpen;
    private boolean isPress;
    @BindView(R.id.btn_skip)
    View btn_skip;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void toStart() {
        views = new ArrayList<>();
        //初始化引导页视图列表
        for (int i = 0; i < pics.length; i++) {
            // Pages are inflated with no parent; the adapter attaches them to the pager.
            View view = LayoutInflater.from(this).inflate(pics[i],null);
            views.add(view);
        }
        adapter = new GuideViewPagerAdapter(views);
        vpGuide.setAdapter(adapter);
        vpGuide.addOnPageChangeListener(new PageChangeListener());
        initDots();
        btn_skip.setOnClickListener(view->{//删除引导页
            // Setting isOpen here stops a drag at the last page from navigating a second time.
            isOpen = true;
            UserStore userStore=new UserStore(this);
            if (userStore.isLogin()){
                MainActivity.start(this);
            }else {
                LoginPasswordActivity.start(this,false);
            }
            AppDavikActivityMgr.getScreenManager().removeActivity(this);
        });
    }
    private void initDots() {

        // llButtomIndicator must hold at least pics.length children, and each must be an ImageView
        // for the cast to succeed.
        dots = new ImageView[pics.length];
        //循环取得小点图片
        for (int i = 0; i < pics.length; i++) {
            dots[i] = (ImageView) llButtomIndicator.getChildAt(i);
            dots[i].setImageResource(R.drawable.indicator_gray);
            dots[i].setOnClickListener(this);
            // The tag stores each dot's page index.
            dots[i].setTag(i);//设置位置tag，方便取出与当前位置对应
        }

        currentIndex = 0;
        dots[currentIndex].setImageResource(R.drawable.indicator_white);//设置为白色，即选中状态
    }

    private void setCurDot(int positon) {
        // Returning when the position equals currentIndex skips the repaint when the page has not
        // changed.
        if (positon < 0 || positon > pics.length || currentIndex == positon) {
            return;
        }
        dots[positon].setImageResource(R.drawable.indicator_white);
        dots[currentIndex].setImageResource(R.drawable.indicator_gray);
        currentIndex = positon;
    }
    public static void start(Context context) {
        Intent starter = new Intent(context, WelcomeGuideActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onClick(View v) {

    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // State 1 is ViewPager dragging. Settling or idle clear isPress, so finger-driven
            // drags are the only ones that count.
            if (arg0 == 1) {//当页面开始拖动时，将isPress设置为true
                isPress = true;
            } else {
                isPress = false;
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

            // With four pages the last index is 3. Dragging further on page 3 cannot move it, so
            // the offset stays 0 and navigation starts.
            if (pics.length-1== arg0 && isPress&&arg2==0) {//arg0为当前页，pics.length-1为最后一页，在最后一页继续拖动且arg2为0时跳转
                // onPageScrolled fires many times during one drag, so isOpen limits navigation to
                // the first call.
                if(isOpen){
                    return;
                }
                isOpen = true;
                UserStore userStore=new UserStore(WelcomeGuideActivity.this);
                if (userStore.isLogin()){
                    MainActivity.start(WelcomeGuideActivity.this);
                }else {
                    LoginPasswordActivity.start(WelcomeGuideActivity.this,false);
                }
                AppDavikActivityMgr.getScreenManager().removeActivity(WelcomeGuideActivity.this);
            }
        }

        @Override
        public void onPageSelected(int arg0) {
            // A selected page, whether reached by swipe or set in code, moves the highlight to its
            // dot.
            setCurDot(arg0);
        }

    }
}
