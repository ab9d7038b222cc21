/*
 * Lets the user edit a preset help record, covering a person's name, age, height, weight, hairdo,
 * sex and photo plus a contact nickname and mobile number. The record is loaded for the fragment's
 * type when the view is created. Saving sends it back through the same presenter. A photo picked
 * in the image selector comes back through onActivityResult and is uploaded first, and the
 * returned URL is kept for the next save. mSex and mImgs hold the values that have no plain text
 * field, and both are filled either from the loaded record or from user actions.
 */
package com.veldezo.aviation.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.luck.picture.lib.PictureSelector
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.model.SosHelpModel
import com.veldezo.aviation.presenter.FilePresenter
import com.veldezo.aviation.presenter.SosPresenter
import com.veldezo.aviation.response.Response
import com.veldezo.aviation.sheetdialog.SimpleSheetDialog
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.PictureSelectorConfig
import com.veldezo.aviation.utils.Toasts

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_sos_preset.*

import java.io.File

class SosPresetFragment : BaseFragment() {
    companion object {
        /**
         * Stores the type in the arguments bundle, because mType reads it from there and would
         * fail if the fragment were built without this factory.
         */
        fun getFragment(type: Int): SosPresetFragment {
            val fragment = SosPresetFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mType by lazy { arguments!!.getInt("type") }
    /**
     * Lazy, so the context is read on first use, after the fragment is attached.
     */
    private val mSosPresenter by lazy { SosPresenter(this.context!!) }
    private val mFilePresenter by lazy { FilePresenter(this.context!!) }
    /**
     * Stays null until a record is loaded, and then addPreSos sends a null id.
     */
    private var mSosHelpModel: SosHelpModel? = null


    /**
     * Uses 1 and 2 for the two sex choices, and 0 from the server shows as unknown; the default is
     * 1.
     */
    var mSex = 1
    /**
     * Holds either the loaded record's image URL or the URL returned by the last upload, and it is
     * sent as-is on save.
     */
    private var mImgs = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_sos_preset
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Formats the mobile number as "xxx xxxx xxxx" while typing
        this.edit_lose_mobile.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (charSequence == null || charSequence.isEmpty()) return

                val sb = StringBuilder()
                for (index in 0 until charSequence.length) {
                    // Spaces are kept only at positions 3 and 8, where the formatter puts them;
                    // any other space is dropped.
                    if (index != 3 && index != 8 && charSequence[index] == ' ') {
                        continue
                    } else {
                        sb.append(charSequence[index])
                        // When the builder reaches 4 or 9 characters, a space goes before the last
                        // digit. For example, typing "13812345678" builds "138 1234 5678".
                        if (sb.length == 4 || sb.length == 9) {
                            val c = sb[sb.length - 1]
                            if (' ' != c) {
                                sb.insert(sb.length - 1, ' ')
                            }
                        }
                    }
                }
                // setText fires this watcher again, but the rebuilt text then matches and nothing
                // runs, which stops the loop.
                if (sb.toString() != charSequence.toString()) {
                    // Moves the cursor past a space that was just inserted after typing, or back
                    // over it after a delete, and one step back when a single character was
                    // removed. The result is clamped to the new length.
                    var index = start + 1
                    if (start < sb.length && sb[start] == ' ') {
                        if (before == 0) {
                            index++
                        } else {
                            index--
                        }
                    } else {
                        if (before == 1) {
                            index--
                        }
                    }
                    this@SosPresetFragment.edit_lose_mobile.setText(sb.toString())
                    this@SosPresetFragment.edit_lose_mobile.setSelection(minOf(index, sb.length))
                }
            }

        })

        this.tv_sex.setOnClickListener {
            SimpleSheetDialog.start(this.fragmentManager!!, object : OnActionListener {
                override fun onAction(action: String, any: Any?) {
                    val item = any as Int
                    // Sheet item 0 becomes 1 and item 1 becomes 2, matching the labels used when a
                    // record is loaded.
                    this@SosPresetFragment.mSex = item + 1
                    this@SosPresetFragment.tv_sex.text = if (item == 0) "男" else "女"
                }
            }, "TYPE_SEX_2")
        }

        this.iv_picture.setOnClickListener {
            PictureSelectorConfig.initSingleConfig(this)
        }

        getPreSos()
    }

    private fun getPreSos() {
        this.progressbar.visibility = View.VISIBLE
        // doOnTerminate hides the progress bar on both success and error.
        addSubscribe(mSosPresenter.getPreSos(this.mType).doOnTerminate {
            this.progressbar.visibility = View.GONE
        }.subscribe(Consumer<Response<SosHelpModel>> {
            // A response with no value leaves the form blank and the model null.
            if (it.value == null) return@Consumer
            this.mSosHelpModel = it.value as SosHelpModel
            this.mImgs = this.mSosHelpModel!!.imgs
            this.mSex = this.mSosHelpModel!!.sex
            if (!this.mSosHelpModel!!.imgs.isNullOrEmpty()) {
                GlideApp.with(this)
                        .load(this.mSosHelpModel!!.imgs)
                        .error(R.drawable.submit_information_icon)
                        .centerCrop()
                        .into(this.iv_picture)
            }
            this.edit_name.setText(this.mSosHelpModel!!.name)
            // Age is numeric in the model, so it is turned into text for the field.
            this.edit_old.setText(this.mSosHelpModel!!.age.toString())
            this.edit_height.setText(this.mSosHelpModel!!.height)
            this.edit_weight.setText(this.mSosHelpModel!!.weight)
            this.edit_hair.setText(this.mSosHelpModel!!.hairdo)
            // Puts the cursor at the end of the loaded name.
            this.edit_name.setSelection(this.edit_name.text.length)

            this.tv_sex.text = if (this.mSosHelpModel!!.sex == 0) "未知" else {
                if (this.mSosHelpModel!!.sex == 1) {
                    "男"
                } else {
                    "女"
                }
            }

            this.edit_lose_name.setText(this.mSosHelpModel!!.nickname)
            // This setText goes through the watcher, so a stored number shows with spaces.
            this.edit_lose_mobile.setText(this.mSosHelpModel!!.mobileNo)
        }, Consumer {
            ExceptionHandler.capture(it)
        }))
    }

    /**
     * Sends the current form, updating the loaded record by its id or sending a null id if none
     * was loaded.
     */
    fun addPreSos() {
        val name = this.edit_name.text.toString()
        val age = this.edit_old.text.toString()
        val height = this.edit_height.text.toString()
        val weight = this.edit_weight.text.toString()
        val hairdo = this.edit_hair.text.toString()
        val sex = this.mSex
        val imgs = this.mImgs
        val loseName = this.edit_lose_name.text.toString()
        // Strips the spaces the formatter inserted, so only digits are sent.
        val loseMobile = this.edit_lose_mobile.text.toString().replace(" ", "")

        this.progressbar.visibility = View.VISIBLE
        addSubscribe(mSosPresenter.addPreSos(
                id = this.mSosHelpModel?.id
                , type = this.mType
                , nickname = loseName
                , mobileNo = loseMobile
                , imgs = imgs
                , name = name
                , sex = sex
                , age = age
                , hairdo = hairdo
                , height = height
                , weight = weight)
                .doOnTerminate {
                    this.progressbar.visibility = View.GONE
                }
                .subscribe(Consumer { Toasts.show("保存成功") }, Consumer { ExceptionHandler.capture(it) })
        )
    }


    /**
     * Uploads the picked file, and only on success keeps the URL for saving.
     */
    private fun uploadFile(path: String) {
        val file = File(path)
        this.progressbar.visibility = View.VISIBLE
        addSubscribe(mFilePresenter.upload(file)
                .doOnTerminate {
                    this.progressbar.visibility = View.GONE
                }
                .subscribe(Consumer { url ->
                    this.mImgs = url
                    // Shows the local file rather than the uploaded URL, so no download is needed.
                    GlideApp.with(this)
                            .load(path)
                            .error(R.drawable.submit_information_icon)
                            .centerCrop()
                            .into(this.iv_picture)
                }, Consumer {
                    ExceptionHandler.capture(it)

                }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with request code 188 and RESULT_OK are handled; empty data or an empty
        // selection is ignored.
        if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
            if (data == null) return
            val pictures = PictureSelector.obtainMultipleResult(data)
            if (pictures.isEmpty()) return
            val media = pictures[0]
            // Takes just the first picked item and uploads its compressed copy.
            uploadFile(media.compressPath)
        }
    }
}
