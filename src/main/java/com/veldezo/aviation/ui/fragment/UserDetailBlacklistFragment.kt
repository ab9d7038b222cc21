/*
 * Shows a toggle for putting one role on the blacklist or taking it off. On view creation it wires
 * the toggle's listener and then loads the blacklist, so that the toggle starts out matching the
 * server. Every request shows the progress bar until it terminates, sends errors to
 * ExceptionHandler.capture, and is handed to addSubscribe.
 */
package com.veldezo.aviation.ui.fragment

import android.os.Bundle
import android.view.View
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.presenter.FriendPresenter
import kotlinx.android.synthetic.main.fragment_user_detail_blacklist.*

class UserDetailBlacklistFragment : BaseFragment() {

    private val blockUserId by lazy { arguments!!.getString("blockUserId") }//拉黑人id
    private val blockRoleId by lazy { arguments!!.getString("blockRoleId") }//被拉黑人id

    private val mFriendPresenter by lazy { FriendPresenter(context!!) }

    // True only while getBlackList sets the toggle itself, so the listener skips that change
    // instead of sending an add or delete request.
    private var ignoreToggle = false

    companion object {
        /**
         * The Bundle keys must match the ones the lazy fields read, or getString returns null
         * there.
         */
        fun getFragment(blockUserId: String, blockRoleId: String): UserDetailBlacklistFragment {
            val fragment = UserDetailBlacklistFragment()
            Bundle().apply {
                putString("blockUserId", blockUserId)
                putString("blockRoleId", blockRoleId)
            }.also { fragment.arguments = it }
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_user_detail_blacklist

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tb_add_black.setOnCheckedChangeListener { _, isChecked ->
            if (ignoreToggle) return@setOnCheckedChangeListener
            when {
                isChecked -> addBlack()
                else -> deleteBlack()
            }
        }
        // Runs after the listener is set, which is why ignoreToggle must guard the programmatic
        // check.
        getBlackList()
    }

    private fun addBlack() {
        progressbar.visibility = View.VISIBLE
        addSubscribe(
            mFriendPresenter.addBlack(blockUserId, blockRoleId).doOnTerminate {
                progressbar.visibility = View.GONE
            }.subscribe({

            }, {
                ExceptionHandler.capture(it)
            })
        )
    }

    private fun deleteBlack() {
        progressbar.visibility = View.VISIBLE
        addSubscribe(
            mFriendPresenter.deleteBlack(blockRoleId).doOnTerminate {
                progressbar.visibility = View.GONE
            }.subscribe({

            }, {
                ExceptionHandler.capture(it)
            })
        )
    }

    private fun getBlackList() {
        progressbar.visibility = View.VISIBLE
        addSubscribe(
            mFriendPresenter.getBlackList().doOnTerminate {
                progressbar.visibility = View.GONE
            }.subscribe({
                // If any returned model has the same blockRoleId, the toggle ends checked; an
                // empty list leaves it unchecked.
                val black = it.firstOrNull { model -> model.blockRoleId == blockRoleId } != null
                ignoreToggle = true
                tb_add_black.isChecked = black
                ignoreToggle = false
            }, {
                ExceptionHandler.capture(it)
            })
        )
    }

}
