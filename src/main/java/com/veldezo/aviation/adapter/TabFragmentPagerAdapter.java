/*
 * Supplies a ViewPager with fragments and tab titles taken from two lists that are matched by
 * index.
 */
package com.veldezo.aviation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * Copies the array into a new list, so both constructors store titles the same way.
     */
    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = new ArrayList<>();
        for (int i=0; i< titles.length; i++) {
            this.titles.add(titles[i]);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list yields zero pages rather than throwing.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions beyond the title list, or any position when titles is null, get an empty
        // title. With three fragments and two titles, page 2 shows an empty title.
        if (titles != null && titles.size() > position) {
            return titles.get(position);
        }
        return "";
    }
}
