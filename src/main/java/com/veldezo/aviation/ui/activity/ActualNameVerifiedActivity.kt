/*
 * Collects a real name, an ID card number and a photo of the card, then submits them for identity
 * verification. Tapping the card image opens a single-picture selector, and onActivityResult
 * passes the chosen image's compressed path to uploadImage. uploadImage sends it through
 * FilePresenter and keeps the returned URL in mIdCardUrl. certification needs that URL before it
 * calls UserPresenter. Both requests show the progress bar until they end, are registered with
 * addSubscribe and hand errors to ExceptionHandler.
 */
package com.veldezo.aviation.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.presenter.FilePresenter
import com.veldezo.aviation.presenter.UserPresenter
import com.veldezo.aviation.utils.Event
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.PictureSelectorConfig
import com.veldezo.aviation.utils.Toasts

import io.reactivex.functions.Consumer
import io.rong.eventbus.EventBus

import kotlinx.android.synthetic.main.activity_actual_name_verifie.*

import java.io.File

class ActualNameVerifiedActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ActualNameVerifiedActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_actual_name_verifie
    }

    private val mUserPresenter: UserPresenter by lazy {
        UserPresenter(this)
    }

    private val mFilePresenter: FilePresenter by lazy {
        FilePresenter(this)
    }

    /**
     * Stays empty until an upload succeeds; a failed upload keeps the previous value, and
     * certification reads empty as no card uploaded.
     */
    private var mIdCardUrl: String = ""

    /**
     * Runs once the content view is set, so the synthetic view references resolve here and the
     * click handlers can be bound.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        title = getString(R.string.verified)
        iv_id_card.setOnClickListener { PictureSelectorConfig.initSingleConfig(this) }
        btn_submit.setOnClickListener { certification() }
    }

    private fun certification() {
        val realName = edit_name.text.toString()

        val idCard = edit_card.text.toString()

        // The checks run in order and stop at the first gap: name, then ID number, then uploaded
        // card image, each with its own prompt.
        if (realName.isEmpty()) {
            Toasts.show("请输入姓名")
            return
        }

        if (idCard.isEmpty()) {
            Toasts.show("请输入身份证号码")
            return
        }

        if (mIdCardUrl.isEmpty()) {
            Toasts.show("请上传身份证")
            return
        }

        // The bar is shown before subscribing and hidden in doOnTerminate, which fires on both
        // success and error.
        progressbar.visibility = View.VISIBLE
        addSubscribe(mUserPresenter.certification(realName, idCard, mIdCardUrl)
                .doOnTerminate { this@ActualNameVerifiedActivity.progressbar.visibility = View.GONE }
                .subscribe(Consumer {
                    Toasts.show("验证成功")
                    // Posts an Event with code 1002 and no payload on the default bus before
                    // closing the screen.
                    EventBus.getDefault().post(Event(1002, null))
                    finish()
                }, Consumer { ExceptionHandler.capture(it) }))
    }

    private fun uploadImage(path: String) {
        val file = File(path)
        progressbar.visibility = View.VISIBLE
        addSubscribe(mFilePresenter.upload(file)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe(Consumer {
                    // The server's URL is kept for submission, while the preview loads from the
                    // local path, with a fallback drawable if that fails.
                    mIdCardUrl = it
                    GlideApp.with(this)
                            .load(path)
                            .error(R.drawable.submit_information_icon)
                            .centerCrop()
                            .into(iv_id_card)
                }, Consumer { ExceptionHandler.capture(it) }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the picture selector's request that returned OK with data are handled.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (selectList.isNotEmpty()) {
                // Only the first selected item is used, and its compressed file is the one
                // uploaded.
                val media = selectList[0]
                val compressPath = media.compressPath
                uploadImage(compressPath)
            }
        }
    }

}
