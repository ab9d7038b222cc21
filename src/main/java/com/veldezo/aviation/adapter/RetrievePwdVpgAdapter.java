/*
 * Pager adapter that serves a fixed list of prebuilt views as pages. Each page object is the view
 * itself: it is added to the pager when instantiated and removed when destroyed, and
 * isViewFromObject matches pages by identity.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class RetrievePwdVpgAdapter extends PagerAdapter {
    private List<View> mListViews;

    public RetrievePwdVpgAdapter(List<View> listViews) {
        mListViews = listViews;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mListViews.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Each view is added at index 0 and must not already have a parent, or addView throws.
        container.addView(mListViews.get(position), 0);
        return mListViews.get(position);
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works because instantiateItem returns the same view it added.
        return view == object;
    }
}
