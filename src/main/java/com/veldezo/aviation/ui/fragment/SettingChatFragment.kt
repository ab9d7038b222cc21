/*
 * Chat settings screen that reads earphone and enter-to-send flags from ConfigStore.mSettingModel
 * into two toggles and sends each change through SystemPresenter. A picked image is uploaded
 * through FilePresenter, and the string the upload returns is sent on as chatBgImg through the
 * same update path. Clearing history asks RongIM for every conversation and clears each one. Every
 * request shows the shared progressbar first and hides it when the stream terminates. Injection
 * runs in onAttach, so injected fields are ready before any view callback runs.
 */
package com.veldezo.aviation.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ToggleButton

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.presenter.FilePresenter
import com.veldezo.aviation.presenter.SystemPresenter
import com.veldezo.aviation.store.preference.ConfigStore
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.ui.activity.ExpressionManagementActivity
import com.veldezo.aviation.utils.DialogUtils
import com.veldezo.aviation.utils.PictureSelectorConfig
import com.veldezo.aviation.utils.Toasts

import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

import java.io.File

import javax.inject.Inject

class SettingChatFragment : BaseFragment() {

    /**
     * Filled by the component injection in onAttach; being lateinit, reading it before attach
     * throws.
     */
    @Inject
    lateinit var mUserStore: UserStore

    /**
     * Built on first use, so context!! throws if that first use comes while the fragment is
     * detached.
     */
    private val mSystemPresenter: SystemPresenter by lazy {
        SystemPresenter(context!!)
    }

    private val mFilePresenter: FilePresenter by lazy {
        FilePresenter(context!!)
    }

    /**
     * The host must be a BaseActivity, otherwise this cast throws ClassCastException.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        (context as BaseActivity).component().inject(this)
    }

    override fun getLayoutId(): Int = R.layout.layout_chat_setting

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initial states are set before the listeners are attached, so restoring them does not
        // send an update. A null settings model gives null == 1, which is false, so the toggle
        // starts unchecked.
        view.findViewById<ToggleButton>(R.id.switch_play_sound)
                .isChecked = ConfigStore.mSettingModel?.earPhoneMode == 1
        view.findViewById<ToggleButton>(R.id.switch_enter_msg)
                .isChecked = ConfigStore.mSettingModel?.enterSendMsg == 1
        /**
         * 开关控制
         */
        view.findViewById<ToggleButton>(R.id.switch_play_sound)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    updateUserConfig(
                            earPhoneMode = if (isChecked) 1 else 0
                    )
                }
        // Checked maps to 1 and unchecked to 0; only this argument is non-null in the call.
        view.findViewById<ToggleButton>(R.id.switch_enter_msg)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    updateUserConfig(
                            enterSendMsg = if (isChecked) 1 else 0

                    )
                }
        /** 更换聊天背景 */
        view.findViewById<RelativeLayout>(R.id.layout_change_background)
                .setOnClickListener { PictureSelectorConfig.initSingleConfig(this) }
        view.findViewById<RelativeLayout>(R.id.tl_expression_manager)
                .setOnClickListener {
                    ExpressionManagementActivity.start(context)
                }
        /** 清空聊天记录 */
        view.findViewById<RelativeLayout>(R.id.rl_clear_all_msg)
                .setOnClickListener {
                    val dialogUtils = DialogUtils(context!!)
                    dialogUtils.showDialog(
                            getString(R.string.is_clear_all_chat_record),
                            object : DialogUtils.OnDialogClickListener {
                                override fun cancel() {
                                }

                                override fun confirm() {
                                    // The conversation list arrives asynchronously, and each entry
                                    // is then cleared by its type and targetId.
                                    RongIM.getInstance().getConversationList(object : RongIMClient.ResultCallback<List<Conversation>>() {
                                        override fun onSuccess(result: List<Conversation>?) {
                                            // A null list clears nothing but still shows the
                                            // success toast. Because no callback is passed, the
                                            // toast does not wait on any per-conversation result.
                                            result?.forEach { RongIM.getInstance().clearMessages(it.conversationType, it.targetId, null) }
                                            Toasts.show(R.string.clear_success)
                                        }

                                        override fun onError(errorCode: RongIMClient.ErrorCode) {
                                        }
                                    })
                                }
                            }
                    )

                }
    }


    /**
     * 更改用户配置
     */
    private fun updateUserConfig(
            receiveNewMsg: Int? = null,
            showNotifyDetail: Int? = null,
            muteMode: Int? = null,
            shakeMode: Int? = null,
            earPhoneMode: Int? = null,
            enterSendMsg: Int? = null,
            chatBgImg: String? = null
    ) {
        // view!! requires the view to exist, including when this runs later from an upload's
        // success callback.
        view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        // doOnTerminate hides the bar on both success and error. Success needs no handling here,
        // and errors go to ExceptionHandler.capture.
        addSubscribe(
                mSystemPresenter.updateUserConfig(
                        receiveNewMsg,
                        showNotifyDetail,
                        muteMode,
                        shakeMode,
                        earPhoneMode,
                        enterSendMsg,
                        chatBgImg
                )
                        .doOnTerminate { view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE }
                        .subscribe({
                        }, ExceptionHandler::capture)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's request code with RESULT_OK is handled, so a cancelled pick does
        // nothing.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList.isNotEmpty()) {
                    // Only the first selection is used, and its compressed path is the one
                    // uploaded.
                    val media = selectList[0]
                    uploadFile(media.compressPath)
                }
            }
        }
    }

    /**
     * 上传文件
     */
    private fun uploadFile(path: String) {
        val file = File(path)
        view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        // Success chains a second request: the returned string becomes chatBgImg, and the bar
        // shows again for that update.
        addSubscribe(
                mFilePresenter.upload(file)
                        .doOnTerminate { view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE }
                        .subscribe({
                            updateUserConfig(
                                    chatBgImg = it
                            )
                        }, ExceptionHandler::capture)
        )
    }

    companion object {
        /**
         * Attaches an empty arguments Bundle, so callers get the fragment with no extra setup.
         */
        fun getFragment(): SettingChatFragment {
            val fragment = SettingChatFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

}
