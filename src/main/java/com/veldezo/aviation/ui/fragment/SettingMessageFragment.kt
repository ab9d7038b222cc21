/*
 * Shows notification settings as five toggles, each saved to the server as the user flips it, plus
 * a logout button. onAttach injects mUserStore before onViewCreated reads it, so that order must
 * hold. The stranger toggle reads the stored user and is saved through UserPresenter.updateInfo.
 * The other four read ConfigStore.mSettingModel and are saved through
 * SystemPresenter.updateUserConfig. Each request shows the shared progress bar until the stream
 * terminates, and any error goes to ExceptionHandler.
 */
package com.veldezo.aviation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.ToggleButton
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.presenter.SystemPresenter
import com.veldezo.aviation.presenter.UserPresenter
import com.veldezo.aviation.store.preference.ConfigStore
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.ui.activity.LoginPasswordActivity
import com.veldezo.aviation.widget.MaskTextView
import io.rong.callkit.util.SPUtils
import javax.inject.Inject

/**
 * 消息通知
 */

class SettingMessageFragment : BaseFragment() {
    companion object {
        fun getFragment(): SettingMessageFragment {
            val fragment = SettingMessageFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_message_notification
    }

    /**
     * Set by the activity component in onAttach; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mUserStore: UserStore
    /**
     * lazy defers the context!! lookup until first use, which comes after the fragment is
     * attached.
     */
    private val mUserPresenter by lazy { UserPresenter(context!!) }
    private val mSystemPresenter by lazy { SystemPresenter(context!!) }

    /**
     * The cast requires the host activity to be a BaseActivity; any other host throws
     * ClassCastException.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        (context as BaseActivity).component().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ToggleButton>(R.id.switch_strangers).isChecked = mUserStore.user.isMuteAnonymous == 1
        // If mSettingModel is null, the safe call gives null and null == 1 is false, so the switch
        // starts unchecked.
        requireView().findViewById<ToggleButton>(R.id.switch_new_msg).isChecked = ConfigStore.mSettingModel?.receiveNewMsg == 1
        requireView().findViewById<ToggleButton>(R.id.switch_msg_details).isChecked = ConfigStore.mSettingModel?.showNotifyDetail == 1
        // Sound and shake are stored inverted: muteMode 0 shows checked and 1 unchecked. A null
        // model gives null == 0, which is false, so both start off.
        requireView().findViewById<ToggleButton>(R.id.switch_sound).isChecked = ConfigStore.mSettingModel?.muteMode == 0
        requireView().findViewById<ToggleButton>(R.id.switch_shock).isChecked = ConfigStore.mSettingModel?.shakeMode == 0

        // Listeners are attached after the initial isChecked values are set, so loading the saved
        // state does not send any update request.
        requireView().findViewById<ToggleButton>(R.id.switch_strangers).setOnCheckedChangeListener { _, isChecked ->
            updateInfo(if (isChecked) 1 else 0)
        }
        // Each toggle passes only its own named argument; every other updateUserConfig parameter
        // stays at its null default.
        requireView().findViewById<ToggleButton>(R.id.switch_new_msg).setOnCheckedChangeListener { _, isChecked ->
            updateUserConfig(receiveNewMsg = (if (isChecked) 1 else 0))
        }
        requireView().findViewById<ToggleButton>(R.id.switch_msg_details).setOnCheckedChangeListener { _, isChecked ->
            updateUserConfig(showNotifyDetail = (if (isChecked) 1 else 0))
        }
        // Inverse of the read above: checked sends muteMode 0, unchecked sends 1. shakeMode below
        // follows the same rule.
        requireView().findViewById<ToggleButton>(R.id.switch_sound).setOnCheckedChangeListener { _, isChecked ->
            updateUserConfig(muteMode = (if (isChecked) 0 else 1))
        }
        requireView().findViewById<ToggleButton>(R.id.switch_shock).setOnCheckedChangeListener { _, isChecked ->
            updateUserConfig(shakeMode = (if (isChecked) 0 else 1))
        }
        // Clears the stored user, resets the gae_login and yanyu_guide preference flags, opens the
        // login screen, then finishes the host activity.
        requireView().findViewById<MaskTextView>(R.id.btn_logout).setOnClickListener {
            UserStore(context).clear()
            SPUtils.put(context,"gae_login", false)
            SPUtils.put(context,"yanyu_guide", 0)
            LoginPasswordActivity.start(context, false)
            activity?.finish()
        }
    }

    /**
     * 更新系统设置
     */
    private fun updateUserConfig(receiveNewMsg: Int? = null,
                                 showNotifyDetail: Int? = null,
                                 muteMode: Int? = null,
                                 shakeMode: Int? = null,
                                 earPhoneMode: Int? = null,
                                 enterSendMsg: Int? = null,
                                 chatBgImg: String? = null
    ) {
        // The spinner shows before the request and is hidden in doOnTerminate. Success is ignored,
        // and an error is only captured, so the toggle keeps its new position either way.
        requireView().findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        addSubscribe(mSystemPresenter.updateUserConfig(
                receiveNewMsg, showNotifyDetail, muteMode, shakeMode, earPhoneMode, enterSendMsg, chatBgImg)
                .doOnTerminate {
                    requireView().findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                }
                .subscribe({

                }) {
                    ExceptionHandler.capture(it)
                })
    }

    /**
     * 修改用户信息
     */
    private fun updateInfo(isMuteAnonymous: Int) {
        // Only isMuteAnonymous is passed by name, 1 when checked and 0 when not. Spinner and error
        // handling match updateUserConfig.
        requireView().findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        addSubscribe(mUserPresenter.updateInfo(
                isMuteAnonymous = isMuteAnonymous)
                .doOnTerminate {
                    requireView().findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                }.subscribe({

                }, {
                    ExceptionHandler.capture(it)
                }))
    }
}
