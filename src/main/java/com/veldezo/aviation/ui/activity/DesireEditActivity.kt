/*
 * Edits a wish card passed in through the "data" extra, then saves it through TreePresenter.wish
 * with the text, uploaded image URLs, visibility level and selected users. Existing images are
 * loaded from the card, and new ones come from the picture selector; each one is uploaded through
 * FilePresenter before it appears. mPicList holds what the grid shows and mPicUrlList holds what
 * gets sent, and the two are kept in the same index order. The visibility level and user list come
 * back from WhoCanSeeActivity through onActivityResult.
 */
package com.veldezo.aviation.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.SelectImageAdapter
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.model.WishCardModel
import com.veldezo.aviation.presenter.FilePresenter
import com.veldezo.aviation.presenter.TreePresenter
import com.veldezo.aviation.utils.PictureSelectorConfig
import com.veldezo.aviation.utils.Toasts

import kotlinx.android.synthetic.main.activity_desire_edit.*

import java.io.File

class DesireEditActivity : BaseActivity() {

    /**
     * 1 shows as private, 2 or 3 as partly visible, and any other value, including the default 0,
     * as visible to all.
     */
    private var mLimitedLevel = 0//选择的权限级别

    /**
     * Incremented before each upload starts and decremented when it ends, so the progress bar
     * hides only after the last parallel upload finishes.
     */
    private var mPicCount: Int = 0//记录正在上传的图片数量

    /**
     * Stays null until WhoCanSeeActivity returns a result, and is passed to wish unchanged.
     */
    private var mSelectUser: ArrayList<String>? = null

    /**
     * Read on first access; if the "data" extra is missing, the cast of null to the non-null type
     * throws.
     */
    private val mWishCardModel by lazy {
        intent.getParcelableExtra("data") as WishCardModel
    }

    /**
     * Grid entries shown by the adapter; index i here matches index i in mPicUrlList.
     */
    private val mPicList by lazy { ArrayList<String>() }
    private val mPicUrlList by lazy { ArrayList<String>() }//存储上传后的url

    private val mGridViewAddImgAdapter by lazy { SelectImageAdapter(this, mPicList) }

    /**
     * Request code for the visibility screen, kept apart from the selector's 188.
     */
    private val REQUEST_CODE_SEE = 1

    private val mTreePresenter by lazy { TreePresenter(this) }

    private val mFilePresenter by lazy { FilePresenter(this) }

    companion object {
        /**
         * Started for a result so the caller receives RESULT_OK once the save succeeds.
         */
        fun start(context: Activity, data: WishCardModel, requestCode: Int) {
            val intent = Intent(context, DesireEditActivity::class.java)
            intent.putExtra("data", data)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_desire_edit
    }

    override fun onContentChanged() {
        super.onContentChanged()
        setToolBarRight("许愿")
        setTitle(getString(R.string.add_desire))

        rly_desire_photo.adapter = mGridViewAddImgAdapter
        mGridViewAddImgAdapter.setOnItemClickListener(object : SelectImageAdapter.OnItemOnClickListener {
            override fun onItemClick(position: Int) {
                // The last cell is the add slot; with 4 pictures the selector allows 5 more, and
                // at 9 nothing opens.
                if (position == mGridViewAddImgAdapter.itemCount - 1) {
                    if (mPicList.size != 9) {
                        PictureSelectorConfig.initMultiConfig(this@DesireEditActivity, 9 - mPicList.size)
                    }
                }
            }

            override fun onDeleteClick(position: Int) {
                // Drops the URL at the same position the grid reports, keeping both lists aligned.
                mPicUrlList.removeAt(position)
            }

        })
        tv_toolbar_right.setOnClickListener { wish() }

        rl_public_permission.setOnClickListener {
            WhoCanSeeActivity.start(this, REQUEST_CODE_SEE)
        }

        ed_desire_editor_detail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Shows the live length against the limit, e.g. "12/300".
                tv_word_display.text = "${s!!.length}/300"
            }
        })
        if (!mWishCardModel.content.isNullOrEmpty()) {
            ed_desire_editor_detail.setText(mWishCardModel.content)
            // Places the cursor after the prefilled text.
            ed_desire_editor_detail.setSelection(ed_desire_editor_detail.text.length)
        }

        if (!mWishCardModel.imgs.isNullOrEmpty()) {
            // Images are stored as one "|"-joined string, so "a|b" yields two entries in each list
            // and counts as already uploaded.
            mPicList.addAll(mWishCardModel.imgs.split("|"))
            mPicUrlList.addAll(mWishCardModel.imgs.split("|"))
            mGridViewAddImgAdapter.notifyDataSetChanged()
        }


        // mLimitedLevel is still 0 here, so the label starts as visible to all.
        tv_limited.text = when (mLimitedLevel) {
            1 -> "私密"
            2, 3 -> "部分可见"
            else -> "全部可见"
        }
    }

    private fun wish() {
        val text = ed_desire_editor_detail.text.toString()
        // Blank content is rejected before any request is made.
        if (text.isEmpty()) {
            Toasts.show("请输入内容")
            return
        }

        progressbar.visibility = View.VISIBLE
        addSubscribe(mTreePresenter.wish(mWishCardModel.id, text, mPicUrlList, mLimitedLevel, mSelectUser)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe({
                    Toasts.show("保存成功")
                    // Lets the caller of start know the card changed.
                    setResult(Activity.RESULT_OK)
                    finish()
                }, {
                    ExceptionHandler.capture(it)
                }))
    }

    private fun uploadImage(path: String) {
        val file = File(path)

        progressbar.visibility = View.VISIBLE
        addSubscribe(mFilePresenter.upload(file)
                .doOnTerminate {
                    mPicCount--
                    if (mPicCount == 0) {
                        progressbar.visibility = View.GONE
                    }
                }
                .subscribe({
                    // The URL and path are added together only on success, so a failed upload
                    // leaves no gap; list order follows completion order.
                    mPicUrlList.add(it)
                    mPicList.add(path)
                    mGridViewAddImgAdapter.notifyDataSetChanged()
                }, {
                    ExceptionHandler.capture(it)
                }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 188: request code of the picture selector
        if (resultCode == Activity.RESULT_OK && requestCode == 188 && data != null) {
            val obtainMultipleResult = PictureSelector.obtainMultipleResult(data)
            for (localMedia: LocalMedia in obtainMultipleResult) {
                // Only compressed results are uploaded; others are skipped and never counted.
                if (localMedia.isCompressed) {
                    mPicCount++
                    val path = localMedia.compressPath
                    uploadImage(path)
                }
            }
        } else if (requestCode == REQUEST_CODE_SEE && resultCode == Activity.RESULT_OK && data != null) {
            // Keeps the current level if the extra is absent, while mSelectUser is replaced even
            // if null.
            mLimitedLevel = data.getIntExtra("mLimitedLevel", mLimitedLevel)
            mSelectUser = data.getStringArrayListExtra("mSelectUser")
            tv_limited.text = when (mLimitedLevel) {
                1 -> "私密"
                2, 3 -> "部分可见"
                else -> "全部可见"
            }
        }
    }
}
