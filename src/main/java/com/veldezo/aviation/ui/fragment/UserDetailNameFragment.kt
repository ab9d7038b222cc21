/*
 * Shows the nickname passed through the fragment arguments in the tv_name view: getFragment stores
 * it, the lazy property reads it back, and onViewCreated displays it.
 */
package com.veldezo.aviation.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseFragment

class UserDetailNameFragment : BaseFragment() {

    companion object {

        /**
         * The nickname goes into the arguments Bundle, so it is still there when the system
         * recreates the fragment.
         */
        fun getFragment(userNickname: String): UserDetailNameFragment {
            val fragment = UserDetailNameFragment()
            val arg = Bundle()
            arg.putString("userNickname", userNickname)
            fragment.arguments = arg
            return fragment
        }

    }

    /**
     * Read once, on first access; null when there are no arguments or no "userNickname" key.
     */
    private val userNickname: String? by lazy {
        arguments?.getString("userNickname")
    }

    override fun toStart() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_detail_nickname
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val textView = this.view!!.findViewById<TextView>(R.id.tv_name)
        textView.text = userNickname

    }

}
