/*
 * Shows an about screen with a fixed version label, two links that open web pages by key, and a
 * manual update check. Tapping the version button shows a progress bar and subscribes to the app
 * version from SystemPresenter; the subscription goes through addSubscribe, and the bar is hidden
 * when the stream ends. A newer reported version opens a dialog whose confirm button sends the
 * download URL to a view intent. Otherwise a toast says the app is current, and errors go to
 * ExceptionHandler.capture.
 */
package com.veldezo.aviation.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.presenter.SystemPresenter
import com.veldezo.aviation.ui.activity.WebComActivity
import com.veldezo.aviation.utils.DialogUtils
import com.veldezo.aviation.utils.Toasts
import com.veldezo.aviation.widget.MaskTextView

class AboutUsFragment : BaseFragment() {

    /**
     * Built on first use, so the fragment must be attached to a context by then; the lazy delegate
     * then reuses that one presenter.
     */
    private val mSystemPresenter by lazy { SystemPresenter(context!!) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_about_us
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvCode =view.findViewById<TextView>(R.id.tv_version_code)
        tvCode.text = "版本号：1.0.0"
        view.findViewById<MaskTextView>(R.id.btn_version).setOnClickListener { getAppVersion() }
        view.findViewById<TextView>(R.id.tv_agree1).setOnClickListener { WebComActivity.start(context, "user_notice") }
        view.findViewById<TextView>(R.id.tv_agree2).setOnClickListener { WebComActivity.start(context, "privacy_agt") }
    }

    /**
     * 获取App版本信息
     */
    private fun getAppVersion() {
        view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        // doOnTerminate hides the progress bar after both success and error, and view!! assumes
        // the view still exists when the result arrives. Only a version strictly greater than the
        // hard-coded number counts as an update, so an equal value shows the up-to-date toast.
        addSubscribe(mSystemPresenter.getAppVersion().doOnTerminate { view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE }.subscribe({ model ->
            if (model.version > 2019032003) {
                DialogUtils(context!!).showDialog(model.note, object : DialogUtils.OnDialogClickListener {
                    override fun confirm() {
                        val uri = Uri.parse(model.url)
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }

                    override fun cancel() {}
                }, "更新")
            } else {
                Toasts.show("当前版本为最新版本")
            }
        }, ExceptionHandler::capture))
    }

    companion object {

        /**
         * Attaches an empty argument bundle, since this fragment reads no arguments.
         */
        fun newInstance(): AboutUsFragment {
            val fragment = AboutUsFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
