/*
 * Bottom-sheet dialog that shares a web link, built from the url, title and description arguments,
 * to a chosen social platform, and can also forward a card message inside the app. Each platform
 * button calls share, which builds a web media item with the app logo as thumbnail and runs the
 * share library's ShareAction; every callback except onStart dismisses the sheet. The in-app row
 * is shown only when a CustomCardMessage with a non-empty extra was passed, and it opens
 * FileForwardActivity with that message. Both start overloads set the arguments before show, so
 * the lazy fields read them after the fragment is attached.
 */
package com.veldezo.aviation.sheetdialog

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.orhanobut.logger.Logger
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.veldezo.aviation.R
import com.veldezo.aviation.rongcloud.message.CustomCardMessage
import com.veldezo.aviation.ui.activity.FileForwardActivity
import com.veldezo.aviation.utils.Toasts

class ShareSheetDialog : BaseBottomSheetDialogFragment() {

    /**
     * Lazy reads happen on first use, so they see the bundle that start attached; a missing key
     * yields null.
     */
    private val mUrl by lazy { arguments?.getString("url") }
    private val mTitle by lazy { arguments?.getString("title") }
    private val mDescription by lazy { arguments?.getString("description") }
    // Absent when the dialog was started without a card message
    private val msg by lazy { arguments?.getParcelable<CustomCardMessage>("msg") }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_share, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        // Hides the in-app forward row unless a card message with a non-empty extra exists; for
        // example, a message whose extra is empty leaves the row GONE.
        if (msg == null || TextUtils.isEmpty(msg!!.extra)) {
            requireView().findViewById<LinearLayout>(R.id.ll_customer).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_customer).visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(R.id.layout_wechat_circle).setOnClickListener {
            share(SHARE_MEDIA.WEIXIN_CIRCLE)
        }
        requireView().findViewById<TextView>(R.id.layout_wechat).setOnClickListener {
            share(SHARE_MEDIA.WEIXIN)
        }
        requireView().findViewById<TextView>(R.id.layout_sina).setOnClickListener {
            share(SHARE_MEDIA.SINA)
        }
        requireView().findViewById<TextView>(R.id.layout_qq).setOnClickListener {
            share(SHARE_MEDIA.QQ)
        }
        requireView().findViewById<TextView>(R.id.layout_qq_zone).setOnClickListener {
            share(SHARE_MEDIA.QZONE)
        }
        // context?.let skips the launch when the fragment is detached; the message, possibly null,
        // goes under the "shareInfo" extra.
        requireView().findViewById<TextView>(R.id.tv_customer).setOnClickListener {
            context?.let {
                startActivity(Intent(activity!!, FileForwardActivity::class.java).apply {
                    putExtra("shareInfo", msg)
                })
            }
        }
    }

    private fun share(platform: SHARE_MEDIA) {
        // Thumbnail and text are rebuilt on each tap, so every platform shares the same url, title
        // and description.
        val image = UMImage(context, R.drawable.ic_logo_share)
        val web = UMWeb(mUrl)
        web.setThumb(image)                           //缩略图
        web.setTitle(mTitle)//标题
        web.setDescription(mDescription)//描述
        ShareAction(activity)
                .setPlatform(platform)//传入平台
                .withMedia(web)//分享内容
                .setCallback(object : UMShareListener {
                    // onStart only logs; the sheet stays open until one of the three outcome
                    // callbacks below dismisses it.
                    override fun onStart(platform: SHARE_MEDIA?) {
                        Logger.i("onStart")
                    }

                    override fun onResult(platform: SHARE_MEDIA?) {
                        Logger.i("onResult")
                        Toasts.show("分享成功")
                        dismiss()
                    }

                    override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
                        Logger.i("onError ${t?.message}")
                        Toasts.show(t?.message)
                        dismiss()
                    }

                    override fun onCancel(platform: SHARE_MEDIA?) {
                        Logger.i("onCancel")
                        dismiss()
                    }
                }).share()
    }


    companion object {
        /**
         * Without a card message the forward row stays hidden; description defaults to a single
         * space.
         */
        fun start(manager: FragmentManager, url: String, title: String, description: String = " ") {
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("title", title)
            bundle.putString("description", description)
            ShareSheetDialog().apply {
                this.arguments = bundle
                show(manager, "share")
            }
        }

        /**
         * Because message follows a defaulted parameter, callers either pass it by name or supply
         * description as well.
         */
        fun start(manager: FragmentManager, url: String, title: String, description: String = " ", message: CustomCardMessage) {
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("title", title)
            bundle.putString("description", description)
            bundle.putParcelable("msg", message)
            ShareSheetDialog().apply {
                this.arguments = bundle
                show(manager, "share")
            }
        }
    }


    /**
     * Supplies the bottom-sheet style used when the dialog window is created.
     */
    override fun getTheme() = R.style.AppTheme_Dialog_BottomSheetDialog
}
