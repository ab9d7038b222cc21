/*
 * Privacy settings screen: two switches show flags read from the injected user store and send
 * changes through the user presenter, while rows open a blacklist screen or a friends-circle list
 * screen in one of four modes. Injection happens in onAttach, which runs before onViewCreated
 * reads mUserStore.
 */
package com.veldezo.aviation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.presenter.UserPresenter
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.ui.activity.AddressBookBlacklistActivity
import com.veldezo.aviation.ui.activity.DontSeeFriendsCircleActivity

import kotlinx.android.synthetic.main.layout_privacy_setting.*

import retrofit2.Retrofit

import javax.inject.Inject

class SettingPricatyFragment : BaseFragment() {
    @Inject
    lateinit var mService: Retrofit
    @Inject
    lateinit var mUserStore: UserStore

    /**
     * Lazy, so it is first built on a switch toggle, when the fragment is attached and context is
     * non-null.
     */
    private val mUserPresenter by lazy { UserPresenter(context!!) }

    companion object {
        fun getFragment(): SettingPricatyFragment {
            val fragment = SettingPricatyFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun onAttach(context: Context?) {
        // Assumes the host is a BaseActivity; the cast throws for any other host.
        super.onAttach(context)
        (context as BaseActivity).component().inject(this)
    }

    override fun getLayoutId(): Int = R.layout.layout_privacy_setting

    /**
     * Each caller sends one flag and passes null for the other. The progress bar hides on success
     * or error, and errors go to ExceptionHandler.
     */
    private fun updateInfo(isNeedVerification: Int?, isAllowTenCof: Int?) {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mUserPresenter.updateInfo(isAllowTenCof = isAllowTenCof, isNeedVerification = isNeedVerification)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe({}, { ExceptionHandler.capture(it) }))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
//是否需要好友认证
        btn_friend_verification.isChecked = mUserStore.user.isNeedVerification == 0
        // Listeners are attached after isChecked is set, so restoring the stored state sends no
        // update.
        btn_friend_verification.setOnCheckedChangeListener { _, isChecked ->
            updateInfo(if (isChecked) 0 else 1, null)
        }
//是否允许好友看朋友圈
        btn_see_friends_circle.isChecked = mUserStore.user.isAllowTenCof == 1
        btn_see_friends_circle.setOnCheckedChangeListener { _, isChecked ->
            updateInfo(null, if (isChecked) 1 else 0)
        }

        rl_jump_blacklist.setOnClickListener {
            AddressBookBlacklistActivity.start(context)
        }
//不看他的朋友圈
        rl_dont_see_friends.setOnClickListener {
            // The integer selects the list mode, 0 to 3, as the comments above each row describe.
            DontSeeFriendsCircleActivity.start(context!!,0)
        }
//不让他看我的朋友圈
        rl_no_view_friends.setOnClickListener {
            DontSeeFriendsCircleActivity.start(context!!,1)
        }
//不看三重达人的朋友圈
        rl_dont_see_desire.setOnClickListener {
            DontSeeFriendsCircleActivity.start(context!!,2)
        }
//不让三重达人看我的朋友圈
        rl_no_view_desire.setOnClickListener {
            DontSeeFriendsCircleActivity.start(context!!,3)
        }
    }
}
