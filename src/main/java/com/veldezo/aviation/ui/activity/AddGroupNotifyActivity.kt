/*
 * Lets the user write a group announcement with a title, body, pictures and one attached file,
 * then submits it through ChatPresenter. Pictures chosen in the picker come back in
 * onActivityResult, are queued in upPicList and are uploaded one by one through upPic and
 * uploadImage. Each upload that succeeds adds its returned URL to mPicUrlList and its local path
 * to mPicList, which the grid adapter shows. A chosen file is uploaded on its own path and its URL
 * is kept in mAnncFile. Submitting sends the title, body, picture URLs and file URL.
 */
package com.veldezo.aviation.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import com.luck.picture.lib.PictureSelector
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.SelectImageAdapter
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.presenter.ChatPresenter
import com.veldezo.aviation.presenter.FilePresenter
import com.veldezo.aviation.rongcloud.ui.CustomFileListActivity
import com.veldezo.aviation.utils.PictureSelectorConfig
import com.veldezo.aviation.utils.Toasts
import com.veldezo.aviation.widget.MaskTextView

import io.rong.imkit.model.FileInfo

import java.io.File

class AddGroupNotifyActivity : BaseActivity() {
    private val mGroupId by lazy {
        intent.getStringExtra("groupId")
    }
    private val mChatPresenter: ChatPresenter by lazy { ChatPresenter(this) }
    private val mFilePresenter: FilePresenter by lazy { FilePresenter(this) }

    /**
     * mPicList and mPicUrlList are appended as a pair on each successful upload. So position i in
     * the displayed mPicList matches URL i in mPicUrlList.
     */
    private val mPicList: ArrayList<String> by lazy { ArrayList<String>() }
    private val mPicUrlList: ArrayList<String> by lazy { ArrayList<String>() }
    /**
     * Queue of compressed paths still waiting to upload. The head is taken out as soon as its
     * upload starts.
     */
    private val upPicList: ArrayList<String> by lazy { ArrayList<String>() }
    private val mGridViewAddImgAdapter: SelectImageAdapter by lazy { SelectImageAdapter(this, mPicList) }

    /**
     * upSize is the number of pictures in the current batch, and upEndSize counts uploads that
     * have ended either way. With 3 pictures, the progress bar stays visible until the third
     * upload ends.
     */
    private var upSize: Int = 0
    private var upEndSize: Int = 0
    /**
     * Stays null until a file upload succeeds, and is passed to addGroupAnnc as it is.
     */
    private var mAnncFile: String? = null

    companion object {
        fun start(context: Context, groupId: String) {
            val intent = Intent(context, AddGroupNotifyActivity::class.java)
            intent.putExtra("groupId", groupId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_group_notify
    }

    override fun onContentChanged() {
        super.onContentChanged()
        val tv = findViewById<TextView>(R.id.tv_toolbar_title)
        tv.text = "添加群公告"

        findViewById<MaskTextView>(R.id.btn_submit).setOnClickListener {
            addGroupAnnc()
        }

        findViewById<TextView>(R.id.btn_image).setOnClickListener {
            PictureSelectorConfig.initSingleConfig(this@AddGroupNotifyActivity)
        }

        findViewById<TextView>(R.id.btn_file).setOnClickListener {
            CustomFileListActivity.start(this@AddGroupNotifyActivity, 1)
        }

        mGridViewAddImgAdapter.setOnItemClickListener(object : SelectImageAdapter.OnItemOnClickListener {
            override fun onDeleteClick(position: Int) {
                // Removes only the URL at this position and depends on the two lists staying
                // aligned by index.
                mPicUrlList.removeAt(position)
            }

            override fun onItemClick(position: Int) {
                if (position == mGridViewAddImgAdapter.itemCount - 1) {
                    //点击最后一个图标 表明需要添加图片
                    if (mPicList.size != 9) {
                        // Asks the picker only for the free slots out of nine. For example, with 4
                        // pictures already present, up to 5 more can be chosen.
                        PictureSelectorConfig.initMultiConfig(this@AddGroupNotifyActivity, 9 - mPicList.size)
                    }
                }
            }
        })
        findViewById<RecyclerView>(R.id.recycler_view_picture).adapter = mGridViewAddImgAdapter

    }

    private fun addGroupAnnc() {
        val title = findViewById<EditText>(R.id.edit_title).text.toString()
        val content = findViewById<EditText>(R.id.edit_content).text.toString()
        val localMedia = mAnncFile

        // Only the title is required; an empty body is still submitted.
        if (title.isEmpty()) {
            Toasts.show("请输入标题")
            return
        }

        findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE

        // mGroupId comes from the extra that start puts on the intent.
        addSubscribe(mChatPresenter.addGroupAnnc(mGroupId, title, content, mPicUrlList, localMedia)
                .doOnTerminate {
                    findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                }.subscribe({
                    Toasts.show("添加成功")
                    finish()
                }, ExceptionHandler::capture))
    }


    private fun uploadImage(path: String) {
        val file = File(path)
        findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        // Removing the path before the request means the upPic call in either callback takes the
        // next path at index 0.
        upPicList.remove(path)
        addSubscribe(mFilePresenter.upload(file).doOnTerminate {
            upEndSize++
            if (upEndSize == upSize) {
                findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
            }
        }.subscribe({
            mPicUrlList.add(it)
            mPicList.add(path)
            mGridViewAddImgAdapter.notifyDataSetChanged()
            // The queue moves on after a success and, in the error branch below, after a failure
            // too.
            upPic()
        }, {
            ExceptionHandler.capture(it)
            upPic()
        }))
    }

    private fun uploadFile2(path: String) {
        val file = File(path)
        findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        addSubscribe(mFilePresenter.uploadFile(file)
                .doOnTerminate {
                    findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                }.subscribe({ url ->
                    mAnncFile = url
                    findViewById<TextView>(R.id.btn_file).text = "已上传"
                }, ExceptionHandler::capture))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the one passed to CustomFileListActivity.start. Each selected file is
        // uploaded, and each success overwrites mAnncFile, so only the last upload to finish is
        // kept.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val fileList = data.getSerializableExtra("selectedFiles") as HashSet<FileInfo>

            fileList.forEach {
                val upload = it.filePath
                uploadFile2(upload)
            }
            return
        }


        // Picture picker results arrive under request code 188.
        if (resultCode == Activity.RESULT_OK && requestCode == 188 && data != null) {
            // 图片选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(data)

            upPicList.clear()
            for (media in selectList) {
                // Only compressed items are queued; any other selection is skipped.
                if (media.isCompressed) {
                    val upload = media.compressPath
                    upPicList.add(upload)
                }
            }

            // Resets the counters for the new batch before the first upload starts. If nothing was
            // queued, upPic does nothing.
            upSize = upPicList.size
            upEndSize = 0
            upPic()
        }
    }

    /**
     * Uploads run one at a time: each success or failure calls this again for the next queued
     * path, so a failed upload does not stop the rest of the batch.
     */
    private fun upPic() {
        if (upPicList.size > 0) {
            uploadImage(upPicList[0])
        }
    }

}
