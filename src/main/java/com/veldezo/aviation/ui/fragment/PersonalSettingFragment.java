/*
 * Switches between three settings tabs inside one child fragment container. toStart needs the view
 * to exist: it wires a listener to each tab view and opens tab 0. switchFragment then builds a
 * single child transaction that adds or shows the chosen fragment, hides every other created one,
 * and marks only the chosen tab as checked. mFragments and mLastIndex carry the state from one
 * switch to the next.
 */
package com.veldezo.aviation.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseFragment;
import com.veldezo.aviation.widget.ChangeColorTxt;

/**
 * 设置: the general, message-notification and chat settings, one tab each. A tab's fragment is
 * added to fl_setting on its first visit and afterwards only shown, the others hidden.
 */
public class PersonalSettingFragment extends BaseFragment {

    /**
     * Position in this array is the tab index. The same index is used in mFragments, in the "tab"
     * + index tag, and in the case chosen by switchFragment.
     */
    private static final int[] TABS = {R.id.tv_setting_general, R.id.tv_setting_message, R.id.tv_setting_chat};

    private final Fragment[] mFragments = new Fragment[TABS.length];
    /**
     * -1 means no tab has been shown yet, so the first switchFragment(0) is never skipped.
     */
    private int mLastIndex = -1;

    public static PersonalSettingFragment newInstance() {
        PersonalSettingFragment fragment = new PersonalSettingFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_setting;
    }

    @Override
    protected void toStart() {
        for (int i = 0; i < TABS.length; i++) {
            int index = i;
            // index is a per-iteration copy, so each listener keeps its own tab position.
            requireView().findViewById(TABS[i]).setOnClickListener(v -> switchFragment(index));
        }
        // Opening the first tab is routed through switchFragment, so its fragment gets added and
        // its tab gets marked the same way as on a tap.
        switchFragment(0);
    }

    private void switchFragment(int index) {
        if (index == mLastIndex) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // If the child manager already holds a tab's fragment under its "tab" + i tag, that
        // instance is reused, so the same tab is not added twice.
        for (int i = 0; i < mFragments.length; i++) {
            if (mFragments[i] == null) {
                mFragments[i] = getChildFragmentManager().findFragmentByTag("tab" + i);
            }
        }
        if (mFragments[index] == null) {
            switch (index) {
                case 0:
                    mFragments[0] = SettingGeneralFragment.Companion.getFragment();
                    break;
                case 1:
                    mFragments[1] = SettingMessageFragment.Companion.getFragment();
                    break;
                // Any index other than 0 or 1 builds the chat fragment. The only callers pass 0 to
                // 2.
                default:
                    mFragments[2] = SettingChatFragment.Companion.getFragment();
                    break;
            }
            transaction.add(R.id.fl_setting, mFragments[index], "tab" + index);
        } else {
            transaction.show(mFragments[index]);
        }
        // Every tab is visited, so exactly one tab ends up checkable and every other fragment that
        // exists is hidden.
        for (int i = 0; i < mFragments.length; i++) {
            if (i != index && mFragments[i] != null) {
                transaction.hide(mFragments[i]);
            }
            ((ChangeColorTxt) requireView().findViewById(TABS[i])).setCheckable(i == index);
        }
        // Set before the commit runs. Since commit does not execute the transaction at once, a
        // second tap on the same tab is already ignored.
        mLastIndex = index;
        transaction.commit();
    }
}
