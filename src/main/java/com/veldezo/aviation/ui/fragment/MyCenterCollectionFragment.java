/*
 * Hosts two tabs, "社交" and "其它", in a pager linked to a sliding tab strip. onActivityCreated
 * builds the titles and pages, wires the adapter and the tab strip, and forwards the first page's
 * Boolean callback to the listener set through setOnActionListener. Views are bound in
 * onCreateView and released in onDestroyView.
 */
package com.veldezo.aviation.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.SlidingTabLayoutBindViewPager;
import com.veldezo.aviation.adapter.TabFragmentPagerAdapter;
import com.veldezo.aviation.base.BaseFragment;
import com.veldezo.aviation.inter.OnActionListener;
import com.veldezo.aviation.widget.GaeViewPager;

import java.util.ArrayList;

public class MyCenterCollectionFragment extends BaseFragment {
    @BindView(R.id.st_monetary)
    SlidingTabLayout stMonetary;
    @BindView(R.id.gp_child)
    GaeViewPager gpChild;

    Unbinder unbinder;
    /**
     * titles and fragments are parallel lists: entry i of each describes the same tab.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TabFragmentPagerAdapter xFragmentPagerAdapter;
    private OnActionListener actionListener;

    public static MyCenterCollectionFragment newInstance() {
        return new MyCenterCollectionFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clearing first keeps a repeated onActivityCreated from appending a second copy of both
        // tabs.
        titles.clear();
        fragments.clear();
        titles.add("社交");
        titles.add("其它");
        MyCollectionFragment myCollectionFragment = MyCollectionFragment.Companion.newInstance(null, (tag, value) -> {
            // The callback value must be a Boolean. Any other type throws ClassCastException, and
            // null throws NullPointerException on unboxing.
            boolean status = (Boolean) value;
            // The listener is optional; without one, the status is dropped. An empty tag is
            // passed.
            if (null != actionListener) actionListener.onAction("", status);
        });
        fragments.add(myCollectionFragment);
        fragments.add(new LocalCollectFragment());
        // Pages are managed by this fragment's child fragment manager.
        xFragmentPagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        // The pager gets its adapter before the tab strip is linked to it. Both are then refreshed
        // so they reflect the two pages.
        gpChild.setAdapter(xFragmentPagerAdapter);
        new SlidingTabLayoutBindViewPager(stMonetary, gpChild);
        xFragmentPagerAdapter.notifyDataSetChanged();
        stMonetary.notifyDataSetChanged();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_center_collect;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The callback reads actionListener each time it fires, so a listener set or replaced later
     * still takes effect.
     */
    public void setOnActionListener(OnActionListener listener) {
        actionListener = listener;
    }

    public void setEdit(boolean isCheck) {

    }
}
