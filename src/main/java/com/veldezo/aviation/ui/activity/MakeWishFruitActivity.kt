/*
 * Shows one wish card passed in by start(), with its title, wish text, validity and creation dates
 * and up to three images, and lets the user edit or delete it. All views are filled once in
 * onContentChanged from the lazily read card, and the image list is split from its imgs string.
 * Tapping the card opens DesireEditActivity for a result, and an OK result closes this screen.
 * Delete asks for confirmation and then sends the request through TreePresenter.
 */
package com.veldezo.aviation.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.model.WishCardModel
import com.veldezo.aviation.presenter.TreePresenter
import com.veldezo.aviation.utils.DialogUtils
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.StringUtils
import com.veldezo.aviation.utils.Toasts
import com.veldezo.aviation.utils.Utils

import io.reactivex.functions.Consumer

import org.joda.time.DateTime

/**
 * Tips: 许愿之果
 */
class MakeWishFruitActivity : BaseActivity() {


    companion object {
        /**
         * Puts the card in the Intent extra "data", which is where mWishCardModel reads it from.
         */
        fun start(context: Context, data: WishCardModel) {
            val intent = Intent(context, MakeWishFruitActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }

    }

    /**
     * Reads the card on first use. The cast fails if the activity was started without a card under
     * "data", so start() should be used to open it.
     */
    private val mWishCardModel by lazy { intent.getParcelableExtra("data") as WishCardModel }

    /**
     * Passed to the editor. onActivityResult does not check it.
     */
    private val REQUEST_CODE: Int = 1
    private val mTreePresenter by lazy { TreePresenter(this) }
    /**
     * Image paths split from the card. onContentChanged fills this list and then reads its first
     * three entries.
     */
    private val imgs by lazy { ArrayList<String>() }
    /**
     * Android calls this after the content view is set, so every findViewById here finds the
     * inflated layout.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        setTitle(getString(R.string.wishing_fruit))

        // Rank is shown one higher: a card with rank 0 is labelled with numberToChinese(1).
        val number = "许愿牌" + Utils.numberToChinese(mWishCardModel.rank + 1)
        val desireNumber = findViewById<TextView>(R.id.tv_desire_number)
        desireNumber.setText(number)
        //判断该许愿牌是否有许愿语
        if (TextUtils.isEmpty(mWishCardModel.content)) {
            // With no wish text, the add prompt replaces the text, validity and date block, and
            // those date fields stay unset.
            findViewById<LinearLayout>(R.id.li_desire_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.li_add_layout).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.li_desire_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.li_add_layout).visibility = View.GONE


            val desireContent = findViewById<TextView>(R.id.tv_desire_content)
            desireContent.text = mWishCardModel.content
            //有效时间为许愿时间后30天
            val time = DateTime(mWishCardModel.createTime).plusDays(30)

            // Validity is the creation time plus 30 days, written with the Joda pattern
            // yyyy-MM-dd.
            findViewById<TextView>(R.id.tv_desire_time).text = "有效时间：${time.toString("yyyy-MM-dd")}"

            //获得许愿时间 yyyy-MM-dd
            findViewById<TextView>(R.id.tv_create_time).text = "许愿时间：" + StringUtils.formatTime(mWishCardModel.createTime, "yyyy-MM-dd")
        }

        //图片数量判断
        if (mWishCardModel.imgs != null) {
            // Splitting on "|" makes one entry per path, so "a|b" gives two images.
            imgs.addAll(mWishCardModel.imgs.split("|"))
            when (imgs.size) {
                0 -> findViewById<RelativeLayout>(R.id.layout_img).visibility = View.GONE
                // With one image, only img_pic is loaded. img_pic_1 and img_pic_2 keep the
                // visibility the layout gives them.
                1 -> {
                    findViewById<RelativeLayout>(R.id.layout_img).visibility = View.VISIBLE
                    GlideApp.with(this)
                            .load(imgs[0])
                            .into(findViewById<RoundedImageView>(R.id.img_pic))
                }
                2 -> {
                    findViewById<RelativeLayout>(R.id.layout_img).visibility = View.VISIBLE
                    findViewById<RoundedImageView>(R.id.img_pic_1).visibility = View.VISIBLE
                    GlideApp.with(this)
                            .load(imgs[0])
                            .into(findViewById<RoundedImageView>(R.id.img_pic))
                    GlideApp.with(this)
                            .load(imgs[1])
                            .into(findViewById<RoundedImageView>(R.id.img_pic_1))
                }
                else -> {
                    // With more than three paths, only the first three are shown. For "a|b|c|d",
                    // "d" is never loaded.
                    findViewById<RelativeLayout>(R.id.layout_img).visibility = View.VISIBLE
                    findViewById<RoundedImageView>(R.id.img_pic_1).visibility = View.VISIBLE
                    findViewById<RoundedImageView>(R.id.img_pic_2).visibility = View.VISIBLE
                    GlideApp.with(this)
                            .load(imgs[0])
                            .into(findViewById<RoundedImageView>(R.id.img_pic))
                    GlideApp.with(this)
                            .load(imgs[1])
                            .into(findViewById<RoundedImageView>(R.id.img_pic_1))
                    GlideApp.with(this)
                            .load(imgs[2])
                            .into(findViewById<RoundedImageView>(R.id.img_pic_2))

                }
            }
        }

        // Tapping the card opens the editor with this card and waits for its result.
        findViewById<LinearLayout>(R.id.layout_container).setOnClickListener {
            DesireEditActivity.start(this, mWishCardModel, REQUEST_CODE)
        }


        //删除按钮
        findViewById<TextView>(R.id.btn_delete).setOnClickListener {
            // Delete runs only after the dialog is confirmed. Cancel leaves everything as it is.
            val dialogUtils = DialogUtils(this)
            dialogUtils.showDialog(getString(R.string.is_delete), object : DialogUtils.OnDialogClickListener {
                override fun cancel() {
                }

                override fun confirm() {
                    deleteWish()
                }

            })
        }
    }

    private fun deleteWish() {
        // On success, this shows a toast and closes the screen. On failure, the error goes to
        // ExceptionHandler and the card stays open.
        addSubscribe(mTreePresenter.deleteWish(mWishCardModel.id).subscribe(Consumer {
            Toasts.show("删除成功")
            finish()
        }, Consumer {
            ExceptionHandler.capture(it)
        }))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result closes this screen, whatever the request code. A cancelled edit leaves it
        // open.
        if (resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_make_wish_fruit
    }


}
