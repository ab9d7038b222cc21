/*
 * Collects a nickname, email, personal text and one uploaded image, then submits them as the
 * user's extra profile information. Tapping the image view opens the picker. The picked file is
 * previewed and uploaded, and the string returned by the upload is stored in mUserIdentifyImg.
 * Submitting checks every field and that stored string, and calls the user presenter. On success
 * it opens MainActivity and clears the "TYPE_LOGIN" activity group, which this screen joins in
 * toStart and leaves in onDestroy.
 */
package com.veldezo.aviation.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.luck.picture.lib.PictureSelector
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.presenter.FilePresenter
import com.veldezo.aviation.presenter.UserPresenter
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.utils.ActivityStackUtils
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.PictureSelectorConfig
import com.veldezo.aviation.utils.StringUtils
import com.veldezo.aviation.utils.Toasts
import kotlinx.android.synthetic.main.activity_perfect_information.*
import java.io.File

class PerfectInformationActivity : BaseActivity() {
    /**
     * Both presenters are created lazily on first use and receive this activity.
     */
    private val mFilePresenter: FilePresenter by lazy { FilePresenter(this) }
    private val mUserPresenter: UserPresenter by lazy { UserPresenter(this) }

    /**
     * Set only when an upload succeeds. While it is empty, submission is refused. A failed upload
     * keeps the previous value.
     */
    private var mUserIdentifyImg: String = ""

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, PerfectInformationActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        ActivityStackUtils.remove("TYPE_LOGIN", this)
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_perfect_information
    }

    override fun toStart() {
        // Joining this group lets the clear call after a successful submission close this screen
        // together with the rest of the group.
        ActivityStackUtils.add("TYPE_LOGIN", this)
        tv_toolbar_title.text = "完善资料"

        iv_id_card.setOnClickListener {
            PictureSelectorConfig.initSingleConfig(this)
        }

        btn_submit.setOnClickListener {
            addExtraInfo()
        }
    }

    private fun uploadFile(path: String) {
        val file = File(path)
        progressbar.visibility = View.VISIBLE
        // The upload key comes from StringUtils.getFileName, given 20 and the stored user id.
        val key = StringUtils.getFileName(20, UserStore(this@PerfectInformationActivity).id)
        // doOnTerminate hides the progress bar after both success and error.
        addSubscribe(mFilePresenter.upload(file, key)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe({
                    mUserIdentifyImg = it
                }, ExceptionHandler::capture))
    }

    private fun addExtraInfo() {
        val nickName = edit_name.text.toString()
        val email = edit_email.text.toString()
        val personalInfo = edit_user_identify_info.text.toString()
        // Checks run in order and stop at the first empty field, so only one toast appears.
        // isEmpty lets whitespace-only input pass.
        if (nickName.isEmpty()) {
            Toasts.show("请输入昵称")
            return
        }
        if (email.isEmpty()) {
            Toasts.show("请输入邮箱号")
            return
        }
        if (personalInfo.isEmpty()) {
            Toasts.show("请输入个人信条")
            return
        }
        if (mUserIdentifyImg.isEmpty()) {
            Toasts.show("请上传图片")
            return
        }
        progressbar.visibility = View.VISIBLE
        addSubscribe(mUserPresenter.addExtraInfo(nickName, email, personalInfo, mUserIdentifyImg)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe({
                    MainActivity.start(this)
                    // Clearing runs after MainActivity is started, and the group includes this
                    // activity.
                    ActivityStackUtils.clear("TYPE_LOGIN")
                }, ExceptionHandler::capture)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // image picked via PictureSelectorConfig.initSingleConfig
                188 -> if (data != null) {
                    val selectImage = PictureSelector.obtainMultipleResult(data)
                    if (selectImage.isNotEmpty()) {
                        // Only the first selected item is used.
                        val path = selectImage[0].path
                        // The preview shows at once, but submission stays blocked until the upload
                        // stores its result.
                        GlideApp.with(this).load(path).centerCrop().into(iv_id_card)
                        uploadFile(path)
                    }
                }

            }

        }
    }
}
