/*
 * Adds no behaviour of its own; the page views pass straight to RetrievePwdVpgAdapter.
 */
package com.veldezo.aviation.adapter;

import android.view.View;

import java.util.List;

/**
 * Pages of the guide screens: one ready-made view per page, paged the same way as
 * RetrievePwdVpgAdapter.
 */
public class GuideViewPagerAdapter extends RetrievePwdVpgAdapter {

    public GuideViewPagerAdapter(List<View> views) {
        super(views);
    }
}
