/*
 * Lets the user edit a personal creed text and an identity image, then saves both together through
 * UserPresenter. When the content view is set, the stored user's text and image are loaded into
 * the screen. Tapping the image opens a picker, and its result comes back through
 * onActivityResult. That result is uploaded by FilePresenter, and the returned string replaces
 * mUserIdentifyImg. Submitting checks both values and sends them in one request; on success the
 * screen closes. Every request shows the progress bar, hides it on termination and registers its
 * subscription with addSubscribe.
 */
package com.veldezo.aviation.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.luck.picture.lib.PictureSelector
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.presenter.FilePresenter
import com.veldezo.aviation.presenter.UserPresenter
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.PictureSelectorConfig
import com.veldezo.aviation.utils.StringUtils
import com.veldezo.aviation.utils.Toasts
import com.veldezo.aviation.exception.ExceptionHandler

import java.io.File

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_personal_creed.*

class PersonalCreedActivity : BaseActivity() {
    @Inject
    lateinit var mUserStore: UserStore
    private val mUserPresenter by lazy { UserPresenter(this) }
    private val mFilePresenter by lazy { FilePresenter(this) }
    // The image value that will be submitted. It starts from the stored user and is replaced after
    // each successful upload; while it is empty, submitting is refused.
    private var mUserIdentifyImg = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_personal_creed
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate because onContentChanged reads mUserStore, and
        // Android calls onContentChanged when the content view is set.
        component().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onContentChanged() {
        super.onContentChanged()
        title = getString(R.string.my_creed)
        mUserIdentifyImg = mUserStore.user.userIdentifyImg
        edit_content.setText(mUserStore.user.userIdentifyInfo)
        // Places the caret after the prefilled text so the user continues typing at its end.
        edit_content.setSelection(edit_content.text.length)
        // If the stored image value is empty or fails to load, the error drawable is shown as the
        // upload prompt.
        GlideApp.with(this)
                .load(mUserIdentifyImg)
                .centerCrop()
                .error(R.drawable.submit_information_icon)
                .into(iv_id_card)

        iv_id_card.setOnClickListener {
            //选择照片
            PictureSelectorConfig.initSingleConfig(this)
        }

        btn_submit.setOnClickListener {
            updateInfo()
        }
    }

    private fun updateInfo() {
        val uContent = edit_content.text.toString()
        val uImg = mUserIdentifyImg
        // Both values are required, but only emptiness is checked, so whitespace-only text passes.
        if (uContent.isEmpty()) {
            Toasts.show("请输入个人信条")
            return
        }

        if (uImg.isEmpty()) {
            Toasts.show("请上传图片")
            return
        }

        progressbar.visibility = View.VISIBLE
        mUserPresenter.updateInfo(userIdentifyInfo = uContent, userIdentifyImg = uImg)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe({
                    Toasts.show("保存成功")
                    finish()
                }, { ExceptionHandler.capture(it) })
                .also { addSubscribe(it) }
    }

    /**
     * 上传图片
     */
    private fun uploadFile(path: String) {

        val file = File(path)
        progressbar.visibility = View.VISIBLE
        // The upload name comes from StringUtils using 20 and the current user id.
        val fileName = StringUtils.getFileName(20, UserStore(this).id)
        mFilePresenter.upload(file, fileName)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe({
                    // The server-returned string becomes the value to submit, while the preview
                    // loads the local path.
                    mUserIdentifyImg = it
                    GlideApp.with(this).load(path).centerCrop().into(iv_id_card)
                }, { ExceptionHandler.capture(it) })
                .also { addSubscribe(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only accepts a successful result for request code 188 with data; cancelled picks are
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 188 && data != null) {
            val selects = PictureSelector.obtainMultipleResult(data)
            if (selects.isNotEmpty()) {
                // Only the first selected item is uploaded, even if several are returned.
                val select = selects.get(0).path
                uploadFile(select)
            }
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PersonalCreedActivity::class.java))
        }
    }
}
