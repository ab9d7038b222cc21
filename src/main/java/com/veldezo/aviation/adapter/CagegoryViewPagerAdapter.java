/*
 * Pages a ViewPager through a caller-supplied list of ready-made views, and each page object is
 * the view itself. setViewList replaces the list's contents. Because getItemPosition always
 * reports POSITION_NONE, a later notifyDataSetChanged makes the pager drop every page and
 * instantiate it again from the new list.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CagegoryViewPagerAdapter extends PagerAdapter {

    /**
     * The adapter copies the elements into its own list rather than keeping the caller's list
     * object, so later changes to that list are not seen until setViewList runs.
     */
    private List<View> mViewList = new ArrayList<>();

    public CagegoryViewPagerAdapter(){
        super();
    }

    public CagegoryViewPagerAdapter(List<View> viewList){
        mViewList.addAll(viewList);
    }

    public void setViewList(List<View> viewList){
        mViewList.clear();
        mViewList.addAll(viewList);
    }

    @Override
    public int getCount() {
        if(mViewList == null){
            return 0;
        }
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is its own view and may no longer be in a replaced list.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // addView throws if the view already has a parent, so each view can sit in only one
        // container at a time.
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }
}
