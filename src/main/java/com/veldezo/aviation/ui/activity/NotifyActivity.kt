/*
 * Hosts four notification tabs (friends, groups, evaluations, add-friend settings) in the
 * fl_notify container and swaps them by showing and hiding cached fragments instead of replacing
 * them. The tab buttons set the toolbar title, highlight themselves through changeBg and call
 * switchFragment. The toolbar's right button later reads that title back to find the current tab
 * and toggle its edit mode. Fragments are tagged "tab0" to "tab3", so instances that the
 * FragmentManager restores are found again and reused.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View

import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.ui.fragment.NotifyListFragment
import com.veldezo.aviation.ui.fragment.SettingPricatyFragment
import com.veldezo.aviation.utils.Event
import com.veldezo.aviation.widget.ChangeColorTxt

import io.rong.eventbus.EventBus
import kotlinx.android.synthetic.main.activity_notify.*

class NotifyActivity() : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_notify
    }

    // Slot N holds the fragment tagged "tabN". Slots fill lazily, either from the FragmentManager
    // or on a tab's first visit.
    private val mFragments = arrayOfNulls<Fragment>(4)
    // Starts at -1 so the first switchFragment(0) is not skipped by the same-tab check.
    private var mLastIndex = -1
    private var index = 0;
    override fun toStart() {
        tv_toolbar_title.text = resources.getString(R.string.new_friend_text)
        setToolBarRight(resources.getString(R.string.edit))
        changeBg(btn_friend_notification)
        switchFragment(0)
        EventBus.getDefault().post(Event(1010, null))
        tv_toolbar_right.setOnClickListener({
            // The current tab is recovered from the title text, which only the tab click handlers
            // set. The settings tab hides this button, so only indexes 0 to 2 reach the cast
            // below.
            if (tv_toolbar_title.text == resources.getString(R.string.new_friend_text)) {
                index = 0
            } else if (tv_toolbar_title.text == resources.getString(R.string.group_notification)) {
                index = 1
            } else if (tv_toolbar_title.text == resources.getString(R.string.word_evaluate_notification)) {
                index = 2
            } else if (tv_toolbar_title.text == resources.getString(R.string.add_friend_setting)) {
                index = 3
            }
            var fragment = mFragments[index] as NotifyListFragment;
            // The label follows editMsg's result: true restores "edit", and false shows "ok".
            if (fragment.editMsg()) {
                setToolBarRight(resources.getString(R.string.edit))
            } else {
                setToolBarRight(resources.getString(R.string.ok))
            }

        })
        btn_friend_notification.setOnClickListener {
            tv_toolbar_title.text = resources.getString(R.string.new_friend_text)
            tv_toolbar_right.visibility = View.VISIBLE
            changeBg(it)
            switchFragment(0)
            setToolBarRight(resources.getString(R.string.edit))
        }

        btn_group_notification.setOnClickListener {
            tv_toolbar_title.text = resources.getString(R.string.group_notification)
            tv_toolbar_right.visibility = View.VISIBLE
            changeBg(it)
            switchFragment(1)
            setToolBarRight(resources.getString(R.string.edit))
        }
        btn_word_evaluate_notification.setOnClickListener {
            tv_toolbar_title.text = resources.getString(R.string.word_evaluate_notification)
            tv_toolbar_right.visibility = View.VISIBLE
            changeBg(it)
            switchFragment(2)
            setToolBarRight(resources.getString(R.string.edit))
        }
        btn_add_friend_setting.setOnClickListener {
            tv_toolbar_title.text = resources.getString(R.string.add_friend_setting)
            // The settings tab has no edit mode, so the right toolbar button is hidden and its
            // label is left unchanged.
            tv_toolbar_right.visibility = View.GONE
            changeBg(it)
            switchFragment(3)
        }
    }

    // Types 1, 2 and 3 map to the friend, group and evaluation lists, and any other value does
    // nothing. These lazy fragments are the same instances that switchFragment puts into
    // mFragments.
    fun deleteMsg(type: Int) {
        when (type) {
            1 -> {
                friendFragment.deleteMsg()
            }
            2 -> {
                groupFragment.deleteMsg()
            }
            3 -> {
                workFragment.deleteMsg()
            }

        }
    }

    // A fragment restored under its tab tag is preferred over a new one, so deleteMsg and the
    // visible tab act on the same instance.
    private val friendFragment by lazy { supportFragmentManager.findFragmentByTag("tab0") as? NotifyListFragment ?: NotifyListFragment.getFragment("TYPE_FRIEND") }
    private val groupFragment by lazy { supportFragmentManager.findFragmentByTag("tab1") as? NotifyListFragment ?: NotifyListFragment.getFragment("TYPE_GROUP") }
    private val workFragment by lazy { supportFragmentManager.findFragmentByTag("tab2") as? NotifyListFragment ?: NotifyListFragment.getFragment("TYPE_WORK") }

    private fun switchFragment(i: Int) {
        // Clicking the tab that is already shown does nothing, so no empty transaction is
        // committed.
        if (i == mLastIndex) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        // Picks up fragments that the FragmentManager restored after recreation, so they are
        // hidden or shown rather than added a second time.
        for (pos in 0..mFragments.size - 1) {
            if (mFragments[pos] == null) {
                mFragments[pos] = supportFragmentManager.findFragmentByTag("tab$pos")
            }
        }
        // On a first visit, for example switchFragment(1), groupFragment is added under the tag
        // "tab1". Later calls then take the show branch.
        if (mFragments[i] == null) {
            when (i) {
                0 -> {
                    mFragments[0] = friendFragment
                }
                1 -> {
                    mFragments[1] = groupFragment
                }
                2 -> {
                    mFragments[2] = workFragment
                }

                3 -> {
                    mFragments[3] = SettingPricatyFragment.getFragment()
                }

            }
            transaction.add(R.id.fl_notify, mFragments[i]!!, "tab$i")
        } else {
            transaction.show(mFragments[i]!!)
        }

        // Hides every other known fragment so that only tab i stays visible.
        for (pos in 0..mFragments.size - 1) {
            if (pos != i) {
                if (mFragments[pos] != null) {
                    transaction.hide(mFragments[pos]!!)

                }
            }
        }
        mLastIndex = i
        transaction.commit()

    }

    // Gives radio-style highlighting: the clicked button is checked and the other three are
    // unchecked.
    private fun changeBg(it: View) {
        changeBg(btn_friend_notification, it)
        changeBg(btn_group_notification, it)
        changeBg(btn_word_evaluate_notification, it)
        changeBg(btn_add_friend_setting, it)
    }

    private fun changeBg(it: ChangeColorTxt, v: View) {
        it.setCheckable(v == it)

    }

    companion object {
        /**
         * Starts the activity from any Context with a plain explicit Intent.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, NotifyActivity::class.java))
        }
    }
}
