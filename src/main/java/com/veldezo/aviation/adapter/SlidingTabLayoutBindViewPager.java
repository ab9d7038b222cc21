/*
 * Keeps a SlidingTabLayout and a ViewPager on the same page in both directions. The constructor
 * registers itself as the tab-select listener and as a page-change listener, then hands the pager
 * to the tab layout. Tapping a tab moves the pager, and a page change from swiping moves the tab
 * highlight.
 */
package com.veldezo.aviation.adapter;

import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayoutBindViewPager implements OnTabSelectListener, ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;

    public SlidingTabLayoutBindViewPager(SlidingTabLayout slidingTabLayout, ViewPager viewPager) {
        this.slidingTabLayout = slidingTabLayout;
        this.viewPager = viewPager;

        slidingTabLayout.setOnTabSelectListener(this);
        viewPager.addOnPageChangeListener(this);
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public void onTabSelect(int position) {
        // Drives the pager from a tab tap. The resulting page change comes back through
        // onPageSelected.
        viewPager.setCurrentItem(position);
    }

    /**
     * Reselecting the current tab, scroll progress and scroll state need no action, because only
     * selection changes are mirrored.
     */
    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The guard skips setCurrentTab when the tab already shows this page, for example when the
        // change began with a tab tap. This keeps the two listeners from re-setting each other.
        if (slidingTabLayout.getCurrentTab() != position) {
            slidingTabLayout.setCurrentTab(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
