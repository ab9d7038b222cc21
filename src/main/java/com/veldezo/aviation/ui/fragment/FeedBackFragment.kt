/*
 * Builds a feedback screen where the user types text, picks images, and submits both. Picked
 * images that were compressed are uploaded one at a time. Each upload result is appended to
 * mPicUrlList, and the matching local path is appended to mPicList, which the grid adapter shows.
 * Because entries are added to both lists together, the two lists share indices. addSystemAdvice
 * sends the text together with whatever URLs have been collected so far.
 */
package com.veldezo.aviation.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.SelectImageAdapter
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.presenter.FilePresenter
import com.veldezo.aviation.presenter.SystemPresenter
import com.veldezo.aviation.utils.PictureSelectorConfig
import com.veldezo.aviation.utils.Toasts

import kotlinx.android.synthetic.main.fragment_feedback.*

import java.io.File

class FeedBackFragment : BaseFragment() {

    companion object {
        fun newInstance(): FeedBackFragment {
            val fragment = FeedBackFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Position in mLocalList of the file currently being uploaded; it is reset to 0 for each new
     * picker result.
     */
    private var mIndex: Int = 0

    /**
     * Holds only the compressed paths from the most recent picker result, not every image shown in
     * the grid.
     */
    private val mLocalList by lazy { arrayListOf<String>() }
    private val mPicList by lazy { arrayListOf<String>() }
    private val mPicUrlList by lazy { arrayListOf<String>() }

    private val mGridViewAddImgAdapter: SelectImageAdapter by lazy { SelectImageAdapter(context, mPicList) }

    private val mFilePresenter by lazy { FilePresenter(context!!) }
    private val mSystemPresenter by lazy { SystemPresenter(context!!) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_feedback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btn_submit.setOnClickListener {
            addSystemAdvice()
        }
        mGridViewAddImgAdapter.setOnItemClickListener(object : SelectImageAdapter.OnItemOnClickListener {
            override fun onItemClick(position: Int) {
                // Only the last position opens the picker, and only while fewer than 9 images are
                // held. With 3 images held, the picker is limited to 6.
                if (position == mGridViewAddImgAdapter.itemCount - 1) {
                    if (mPicList.size != 9) {
                        // open the picker for the remaining slots
                        PictureSelectorConfig.initMultiConfig(this@FeedBackFragment, 9 - mPicList.size)
                    }
                }
            }

            override fun onDeleteClick(position: Int) {
                // Removes the URL at the same index as the deleted grid item, which relies on
                // mPicList and mPicUrlList staying index-aligned.
                mPicUrlList.removeAt(position)
            }
        })
        mGridViewAddImgAdapter.setActivity(false)
        recycler_view.adapter = mGridViewAddImgAdapter
    }

    private fun addSystemAdvice() {
        val content = et_feedback_content.text.toString()
        // Text is required, but images are optional, so the advice can be sent with an empty URL
        // list.
        if (content.isEmpty()) {
            Toasts.show("请输入内容")
            return
        }
        progressbar.visibility = View.VISIBLE
        addSubscribe(mSystemPresenter.addSystemAdvice(content, mPicUrlList)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe({
                    Toasts.show("感谢您的建议，我们一定会做出改变")
                    et_feedback_content.setText("")
                    // Clears both image lists so the next submission does not resend earlier URLs.
                    mPicList.clear()
                    mPicUrlList.clear()
                    mGridViewAddImgAdapter.notifyDataSetChanged()
                }, {
                    ExceptionHandler.capture(it)
                })
        )
    }

    // Uploads the selected images one after another, starting at mIndex
    private fun uploadImage() {
        // Requires mIndex < mLocalList.size; both callers check this before calling.
        val file = File(mLocalList[mIndex])
        progressbar.visibility = View.VISIBLE
        addSubscribe(mFilePresenter.upload(file)
                .doOnTerminate {
                    // The bar is hidden here only once mIndex has moved past the last file. A
                    // failed upload leaves mIndex short, so the error branch hides the bar itself.
                    if (mIndex >= mLocalList.size) {
                        progressbar.visibility = View.GONE
                    }
                }
                .subscribe({
                    mPicUrlList.add(it)
                    mPicList.add(mLocalList[mIndex])
                    mGridViewAddImgAdapter.notifyDataSetChanged()
                    // mIndex advances only after a successful upload, so an error ends the chain
                    // and any later files in the batch are not uploaded.
                    mIndex++
                    if (mIndex < mLocalList.size) {
                        uploadImage()
                    }
                }, {
                    ExceptionHandler.capture(it)
                    progressbar.visibility = View.GONE
                })
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores results that are not from the picker, were cancelled, or carry no data.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            mLocalList.clear()
            mIndex = 0
            for (media in selectList) {
                // Media that are not compressed are skipped. For example, 4 picked with 3
                // compressed gives 3 uploads, and 0 compressed starts no upload.
                if (media.isCompressed) {
                    val path = media.compressPath
                    mLocalList.add(path)
                }
            }
            if (mLocalList.isNotEmpty()) {
                uploadImage()
            }
        }
    }
}
