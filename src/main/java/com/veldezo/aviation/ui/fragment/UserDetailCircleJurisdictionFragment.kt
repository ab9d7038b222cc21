/*
 * Loads a ban state for the id passed as the "roleId" argument, shows it in two switches and sends
 * each later toggle back through SystemPresenter. The switches are set first and their listeners
 * attached only when the load ends, so the initial setting never triggers an update. Every request
 * shows the progress bar until it ends and passes errors to ExceptionHandler.
 */
package com.veldezo.aviation.ui.fragment

import android.os.Bundle
import android.view.View
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.presenter.SystemPresenter
import com.veldezo.aviation.utils.Toasts
import kotlinx.android.synthetic.main.fragment_user_detail_circle_jurisdiction.*

class UserDetailCircleJurisdictionFragment : BaseFragment() {
    companion object {
        /**
         * Build the fragment through this factory, since mTargetId reads the "roleId" argument
         * with !! and fails if the arguments are missing.
         */
        fun getFragment(roleId : String) : UserDetailCircleJurisdictionFragment {
            val fragment = UserDetailCircleJurisdictionFragment()

            val bundle = Bundle()
            bundle.putString("roleId", roleId)
            fragment.arguments = bundle

            return fragment
        }
    }

    private val mSystemPresenter by lazy { SystemPresenter(context!!) }
    private val mTargetId by lazy { arguments!!.getString("roleId") }

    override fun getLayoutId() = R.layout.fragment_user_detail_circle_jurisdiction

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBanState()
    }

    private fun getBanState() {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mSystemPresenter.getBanState(mTargetId)
                .doOnTerminate {
                    // doOnTerminate runs on both success and error, so the listeners get attached
                    // even when loading fails.
                    progressbar.visibility = View.GONE
                    initView()
                }
                .subscribe ({
                    // Any value other than "on", null included, leaves the switch unchecked.
                    switch_not_see_his.isChecked = it.cofUnfollow == "on"
                    switch_he_not_see.isChecked = it.cofBan == "on"
                }, {
                    ExceptionHandler.capture(it)
                }))
    }

    private fun initView() {
        switch_not_see_his.setOnCheckedChangeListener { _, isChecked ->
            updateBanConfig(0, isChecked)
        }
        switch_he_not_see.setOnCheckedChangeListener { _, isChecked ->
            updateBanConfig(1, isChecked)
        }
    }

    // type is 0 for switch_not_see_his and 1 for switch_he_not_see, and state is the switch's new
    // checked value.
    private fun updateBanConfig(type : Int, state : Boolean) {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mSystemPresenter.updateBanConfig(type, mTargetId, state)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe ({
                    Toasts.show("修改成功")
                }, {
                    ExceptionHandler.capture(it)
                }))
    }
}
