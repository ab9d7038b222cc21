/*
 * Shows one remote file with a single button that starts, cancels, retries or opens its download,
 * depending on mType. initFileStatus sets mType from the database record for the URL and whether
 * its saved file still exists. updateStatus then lets the live Aria task state override mType and
 * redraws the button and progress views. start stores a DownloadBean and hands the URL to Aria
 * under a local name that is not already taken. Aria callbacks are filtered by URL and feed back
 * into updateStatus or initFileStatus; Aria is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.arialyy.annotations.Download
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadTask
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.greendao.entity.DownloadBean
import com.veldezo.aviation.greendao.manager.DownloadDaoManager
import com.veldezo.aviation.utils.FileUtils
import com.veldezo.aviation.utils.ImageUtils
import com.veldezo.aviation.utils.Toasts

import io.rong.imkit.utils.FileTypeUtils

import java.io.File

/**
 * 文件下载界面
 */
class FileDownloadActivity : BaseActivity() {
    companion object {
        /**
         * This overload sets no type extra, so type is null and the picture-only title and gallery
         * step are skipped.
         */
        fun start(context: Context, fileUrl: String) {
            val intent = Intent(context, FileDownloadActivity::class.java)
            intent.putExtra("fileUrl",fileUrl)
            context.startActivity(intent)
        }
        fun start(context: Context, fileUrl: String, type:String) {
            val intent = Intent(context, FileDownloadActivity::class.java)
            intent.putExtra("fileUrl",fileUrl)
            intent.putExtra("type",type)
            context.startActivity(intent)
        }
    }
    /**
     * Its string form is the key for the database lookup, the Aria task, and the task.key checks
     * in the callbacks.
     */
    private val mFileUrl: Uri by lazy {Uri.parse(intent.getStringExtra("fileUrl"))}
    private val type:String? by lazy {intent.getStringExtra("type")}
    private val mFileName: String by lazy {FileUtils.getFileName(mFileUrl.toString())}
    /**
     * The name actually used on disk. It starts as mFileName and can become the stored record's
     * name or a suffixed name from getLocalFileName.
     */
    private var mLocalFileName:String = ""
    private var mType = 0 //0 未下载 1 下载中 2 下载失败 3 下载完成

    override fun onCreate(savedInstanceState: Bundle?) {
        //注册aria
        Aria.download(this).register()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        //取消注册aria
        Aria.download(this).unRegister()
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_file_download
    }

    /**
     * All view setup happens here. It ends with initFileStatus, so the button text reflects any
     * earlier download as soon as the layout exists.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        val text_title = findViewById<TextView>(R.id.tv_toolbar_title)
        text_title.text = "文件预览"
        if(!TextUtils.isEmpty(type)&& "pic".equals(type)){
            val text_title = findViewById<TextView>(R.id.tv_toolbar_title)
            text_title.text = "图片下载保存"
        }
        mLocalFileName = mFileName
        val textView = findViewById<TextView>(R.id.tv_file_name)
        textView.text = mFileName

        val button = findViewById<Button>(R.id.btn_download_button)
        button.setOnClickListener {
            clickButton()
        }
        // The icon is chosen from the URL-derived file name, not from the local name.
        val fileType = FileTypeUtils.fileTypeImageId(mFileName)
        val imageView = findViewById<ImageView>(R.id.iv_file_type_image)
        imageView.setImageResource(fileType)

        val layout = findViewById<LinearLayout>(R.id.layout_progress_view)
        layout.visibility = View.GONE
        initFileStatus()
    }

    /**
     * No record gives 0. A record whose file is gone is deleted and gives 0. Otherwise the result
     * is 3, with mLocalFileName set to the stored name so that openFile opens that exact file.
     */
    private fun initFileStatus() {
        var download = DownloadDaoManager.queryByUrl(mFileUrl.toString())
        if(download == null){
            mType = 0
        }else{
            var save = FileUtils.getFilePath(download.fileName)
            if(save == null){
                // Removing the stale record lets the next start insert a fresh one for the same
                // URL.
                DownloadDaoManager.delete(download)
                mType = 0
            } else {
                mLocalFileName = download.fileName
                mType = 3
            }
        }

        updateStatus()
    }

    /**
     * Failed (2) is handled like not downloaded (0) and restarts the download; any other value
     * does nothing.
     */
    private fun clickButton() {
        when(mType){
            0 -> {start()}
            2 -> {start()}
            1 -> {cancel()}
            3 -> {openFile()}
        }
    }

    /**
     * Only Aria states 4, 2 and 7 change mType: 4 becomes 1, while 2 and 7 become 2. Every other
     * state keeps the value left by initFileStatus or an earlier call.
     */
    private fun updateStatus() {
        val target = Aria.download(this).load(mFileUrl.toString())
        val taskState = target.taskState
        // Aria 任务状态码
        when (taskState) {
            4 -> {mType = 1}
            2 -> {mType = 2}
            7 -> {mType = 2}
        }
        // The progress view is hidden first so that leaving state 1 removes it. Only state 1 shows
        // it again.
        val layout = findViewById<LinearLayout>(R.id.layout_progress_view)
        layout.visibility = View.GONE
        when (mType) {
            0 -> {
                val button = findViewById<Button>(R.id.btn_download_button)
                button.text = "开始下载"
            }
            1 -> {
                val layout = findViewById<LinearLayout>(R.id.layout_progress_view)
                layout.visibility = View.VISIBLE

                val button = findViewById<Button>(R.id.btn_download_button)
                button.text = "取消下载"
            }
            2 -> {
                val button = findViewById<Button>(R.id.btn_download_button)
                button.text = "重新下载"
            }
            3 -> {
                val button = findViewById<Button>(R.id.btn_download_button)
                button.text = "打开文件"
            }
        }
    }

    private fun openFile() {
        val it = FileUtils.getFilePath(mLocalFileName)
        // The file was removed after the status was set. initFileStatus then drops the record and
        // the button goes back to "开始下载".
        if (it == null) {
            Toasts.show("文件未找到")
            initFileStatus()
            return
        }
        // Returns true for .apk and .txt, which it launches itself. Every other file goes through
        // the generic intent below.
        if (openInsidePreview(FileUtils.getFilePath(mLocalFileName)!!)) {
            return
        }
        // A null intent, or a launch failure such as no app handling the type, ends in the same
        // "cannot open" toast.
        val intent = FileTypeUtils.getOpenFileIntent(mLocalFileName,FileUtils.getFilePath(mLocalFileName))
        try {
            if (intent != null) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                startActivity(intent)
            } else {
                Toasts.show(R.string.rc_ac_file_preview_can_not_open_file)
            }
        } catch (e: Exception) {
            Toasts.show(R.string.rc_ac_file_preview_can_not_open_file)
        }
    }

    /**
     * From SDK 24, file: URIs cannot be passed to other apps, so a FileProvider content URI is
     * used. Its authority, packageName + ".FileProvider", must match the provider declared for the
     * app.
     */
    private fun openInsidePreview(fileSavePath: String): Boolean {
        if (fileSavePath.endsWith(".apk")) {
            val file = File(fileSavePath)
            var uri: Uri? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
                uri = FileProvider.getUriForFile(
                    this,
                    packageName + ".FileProvider",
                    file
                ) // 包名.FileProvider
            } else {
                uri = Uri.fromFile(file)
            }
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            startActivity(intent)
            return true
        } else if (fileSavePath.endsWith(".txt")) {
            val file = File(fileSavePath)
            var uri: Uri? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
                uri = FileProvider.getUriForFile(
                    this,
                    packageName + ".FileProvider",
                    file
                ) // 包名.FileProvider
            } else {
                uri = Uri.fromFile(file)
            }
            val intent = Intent(Intent.ACTION_VIEW)
            // Unlike the .apk branch, this sets the flags outright, replacing any earlier ones,
            // and adds FLAG_ACTIVITY_NEW_TASK.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.setDataAndType(uri, "text/plain")
            startActivity(intent)
            return true
        }
        return false
    }

    /**
     * The call repeats until a name has no existing file. Each candidate is rebuilt from
     * mFileName, so suffixes never pile up. Example: with "report.pdf" taken, i is 6 and mSuffix
     * goes from 1 to 2, giving "report(2).pdf". If that is also taken, the next try is
     * "report(3).pdf". A name with no dot, like "readme", becomes "readme(2)".
     */
    private fun getLocalFileName():String  {
        if (FileUtils.getFilePath(mLocalFileName) == null) {
            return mLocalFileName
        } else {
            var sb = StringBuilder(mFileName)
            val i = if (sb.lastIndexOf(".") == -1) sb.length else sb.lastIndexOf(".")
            mSuffix++
            sb = sb.insert(i, "(" + mSuffix + ")")
            mLocalFileName = sb.toString()
            return getLocalFileName()
        }
    }

    /**
     * mSuffix stays set for the activity's lifetime, so a later download on the same screen keeps
     * counting up from the last number used.
     */
    private var mSuffix = 1
    /**
     * The record is inserted before Aria starts, and its localPath is built the same way as the
     * Aria save path. After completion, initFileStatus and the gallery step can then find the
     * file.
     */
    private fun start() {
        val it = getLocalFileName()

        val download = DownloadBean()
        download.fileName = it
        download.remoteUrl = mFileUrl.toString()
        download.localPath = FileUtils.getDownloadPath() + File.separator + it
        var fileSize = mFileUrl.getQueryParameter("fileSize")
        // If the URL has no fileSize query parameter, the stored size is 0.
        download.fileSize = if(fileSize != null) Integer.parseInt(fileSize) else 0
        DownloadDaoManager.insert(download)

        Aria.download(this).load(mFileUrl.toString())     //读取下载地址
            .setFilePath(FileUtils.getDownloadPath() + File.separator + it) //设置文件保存的完整路径
            .resetState()
            .start()
    }

    private fun cancel() {
        // The state change reaches the screen only through the taskCancel callback.
        Aria.download(this).load(mFileUrl.toString()).cancel()
    }

    @Download.onTaskRunning
    fun running(task: DownloadTask){
        // Each Aria callback checks the task key against this screen's URL, so events for other
        // downloads are ignored.
        if(task.key == mFileUrl.toString()) {
            updateStatus()

            val pb = findViewById<ProgressBar>(R.id.pb_download_progress)
            pb.progress = task.percent
            val textView = findViewById<TextView>(R.id.tv_download_progress)
            // Aria's percent drives both the bar and the label; for example, 42 shows "42%".
            textView.text = "${task.percent}%"
        }
    }

    @Download.onTaskCancel
    fun taskCancel(task: DownloadTask){
        if(task.key == mFileUrl.toString()) {
            updateStatus()
        }
    }

    @Download.onTaskComplete
    fun taskComplete(task: DownloadTask){
        if(task.key == mFileUrl.toString()) {
            // This re-reads the record inserted by start. With the file now on disk, the state
            // becomes 3 and the button reads "打开文件".
            initFileStatus()
            if(!TextUtils.isEmpty(type)&& "pic".equals(type)){
                var download = DownloadDaoManager.queryByUrl(mFileUrl.toString())
                if(download != null){
                    // The stored localPath, which may carry a suffixed name, is what gets added to
                    // the gallery.
                    ImageUtils.galleryAddPic(this@FileDownloadActivity,download.localPath)
                }
            }
            Toasts.show("下载完成"+task.downloadPath)
        }
    }
}
