/*
 * Hosts a two-tab pager of SosPresetFragment pages (index 0 and 1) and a toolbar button that calls
 * addPreSos on whichever page is showing. All setup runs in onContentChanged, so the views from
 * getLayoutId already exist. mFragments is shared by the click handler and the adapter, and the
 * adapter rewrites its entries so they match the fragments the FragmentManager actually attached.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.ViewGroup
import android.widget.TextView

import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.ui.fragment.SosPresetFragment
import com.veldezo.aviation.widget.MaskTextView

/**
 * SOS预录入信息
 *
 */
class SosPresetActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SosPresetActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sos_preset
    }

    override fun onContentChanged() {
        super.onContentChanged()

        findViewById<TextView>(R.id.tv_toolbar_title).text = "预录入信息"
        setToolBarRight(getString(R.string.carry_out))
        // Indexes mFragments by the pager's current item, which works because list positions equal
        // page positions.
        findViewById<MaskTextView>(R.id.tv_toolbar_right).setOnClickListener {
            mFragments[findViewById<ViewPager>(R.id.view_page).currentItem].addPreSos()
        }

        // Clearing first keeps exactly two entries if onContentChanged runs again.
        mFragments.clear()
        mFragments.add(SosPresetFragment.getFragment(0))
        mFragments.add(SosPresetFragment.getFragment(1))
        findViewById<ViewPager>(R.id.view_page).adapter = CustomFragmentPagerAdapter(supportFragmentManager)
        findViewById<TabLayout>(R.id.layout_tab).setupWithViewPager(findViewById<ViewPager>(R.id.view_page))
    }

    private val mFragments by lazy {
        ArrayList<SosPresetFragment>()
    }

    private inner class CustomFragmentPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(i: Int): Fragment {
            return mFragments[i]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        /**
         * super returns the fragment the FragmentManager already holds for this position when one
         * exists, else the one from getItem; storing it back keeps the toolbar button aimed at the
         * live page.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as SosPresetFragment
            mFragments[position] = fragment
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> "孩童信息"
                1 -> "个人信息"
                else -> super.getPageTitle(position)
            }
        }
    }
}
