/*
 * Shows a wallet screen whose controls depend on whether the stored user has passed real-name
 * verification. The UserStore is injected when the fragment attaches, and each resume re-reads the
 * user and switches the views and click targets to match. newInstance stores an isFragment flag in
 * the arguments under the key "isFragment".
 */
package com.veldezo.aviation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.ui.activity.ActualNameVerifiedActivity
import com.veldezo.aviation.ui.activity.RechargeRMBActivity
import com.veldezo.aviation.ui.activity.ReflectRMBActivity
import com.veldezo.aviation.widget.MaskTextView
import javax.inject.Inject

class KLWalletFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_kl_wallet
    }

    /**
     * Set by inject in onAttach, so it must not be read before the fragment is attached.
     */
    @Inject
    lateinit var mUserStore: UserStore

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        (context as BaseActivity).component().inject(this)
    }

    // Shows recharge/withdraw controls for verified users, otherwise a prompt to verify
    private fun refreshUI() {
        val previewUser = mUserStore.user
        // Only a value of exactly 1 counts as verified; 0 or any other value takes the prompt
        // branch.
        if (previewUser.isRealnameAuthed == 1) {
            view!!.findViewById<MaskTextView>(R.id.tv_jump_verified).text = getString(R.string.recharge)
            view!!.findViewById<MaskTextView>(R.id.tv_reflect).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.li_wallet_balance).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_certification_hint).visibility = View.GONE
            // tv_jump_verified is one button used in both states, so its text and listener are
            // replaced on every refresh to match the current state.
            view!!.findViewById<MaskTextView>(R.id.tv_jump_verified).setOnClickListener { RechargeRMBActivity.start(context!!) }
            view!!.findViewById<MaskTextView>(R.id.tv_reflect).setOnClickListener {
                ReflectRMBActivity.start(context)
            }

        } else {
            view!!.findViewById<MaskTextView>(R.id.tv_jump_verified).text = getString(R.string.immediate_certification)
            view!!.findViewById<MaskTextView>(R.id.tv_reflect).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.li_wallet_balance).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_certification_hint).visibility = View.VISIBLE
            view!!.findViewById<MaskTextView>(R.id.tv_jump_verified).setOnClickListener { ActualNameVerifiedActivity.start(context!!) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen shows whatever verification
        // state mUserStore then holds.
        refreshUI()
    }

    companion object {
        fun newInstance(isFragment: Boolean): KLWalletFragment {
            val fragment = KLWalletFragment()
            val bundle = Bundle()
            bundle.putBoolean("isFragment", isFragment)
            fragment.arguments = bundle
            return fragment
        }
    }
}
