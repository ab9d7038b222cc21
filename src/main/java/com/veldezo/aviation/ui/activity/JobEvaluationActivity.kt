/*
 * Shows the current user's QR code for starting a work evaluation, and lets the user save it to
 * the gallery or share it to a conversation. toStart runs the injection first and builds one
 * bitmap. Both button handlers share that bitmap and the UserStore reads. Saving first asks for
 * the storage permissions through AndPermission, and only a grant leads to the JPEG being written
 * and the media scanner being notified.
 */
package com.veldezo.aviation.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import com.google.gson.Gson
import com.yanzhenjie.permission.AndPermission
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.model.QRCodeModel
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.utils.QRCodeUtils
import com.veldezo.aviation.utils.Toasts

import io.rong.imkit.utilities.RongUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_job_evaluation.*

/**
 * 工作评价
 */

class JobEvaluationActivity : BaseActivity() {

    @Inject
    lateinit var mUserStore: UserStore

    override fun toStart() {
        // Injection has to run before mUserStore is read on the lines below, otherwise the
        // lateinit property throws on first access.
        component().inject(this)
        tv_toolbar_title.text = "发起工作评价"
        // Company-authenticated users (isCompanyAuthed == 1) get type "4" and others get "3". Both
        // carry the current role id, and the model's JSON becomes the QR payload.
        val qrCodeModel = if (mUserStore.user.isCompanyAuthed == 1) QRCodeModel("4", mUserStore.userRole.id) else QRCodeModel("3", mUserStore.userRole.id)
        val mBitmap = QRCodeUtils.createQRCodeBitmap(Gson().toJson(qrCodeModel), 480, 480)
        img_qr_code.setImageBitmap(mBitmap)
        img_save_qr_code.setOnClickListener {
            saveToSDCard(mBitmap!!)
        }
        btn_share.setOnClickListener {
            // This follows the same company-authenticated check as the QR type, but maps it to "2"
            // or "1" for the conversation picker.
            val roleType = if (mUserStore.user.isCompanyAuthed == 1) "2" else "1"
            SelectConversationActivity.start(this, 2, roleType)
        }
    }

    /**
     * 保存图片到相册
     */
    private fun saveImageToGallery(bmp: Bitmap): Int {
        // 首先保存图片
        val appDir = RongUtils.getImageSavePath(this)
        val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        val date = Date(System.currentTimeMillis())
        // The name is a timestamp to the second, so two saves within the same second target the
        // same file name.
        val fileName = dateFormat.format(date) + ".jpg"
        val file = File(appDir, fileName)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            // 最后通知图库更新
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(file.path))))
            Toasts.show("保存成功")
            // Returns 2 on success and -1 after any caught exception; the success toast is shown
            // only on this path.
            return 2
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // This runs on both the success and the failure path, so the stream is closed even
            // after an early return.
            try {
                if (fos != null) {
                    fos.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return -1
    }

    private fun saveToSDCard(bitmap: Bitmap) {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted {
                    // Runs only once both storage permissions are granted, and the returned status
                    // is not used.
                    saveImageToGallery(bitmap)
                }
                .onDenied {
                    Toasts.show("获取权限失败")
                }
                .start()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_job_evaluation
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, JobEvaluationActivity::class.java))
        }
    }


}
