/*
 * Shows the user's verified real-name details by requesting the certification state from
 * UserPresenter, showing a progress bar while it loads and filling in the name and a masked ID
 * number when it succeeds. Errors go to ExceptionHandler.capture.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.presenter.UserPresenter

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_actual_name_verifie_2.*

class ActualNameVerifiedActivity2 : BaseActivity() {

    private val mUserPresenter : UserPresenter by lazy { UserPresenter(this) }

    // Runs once the content view is set, so the views used below already exist.
    override fun onContentChanged() {
        super.onContentChanged()

        title = getString(R.string.verified)

        //当前的认证状态
        getCertificationState()

        btn_back.setOnClickListener { finish() }

    }

    //当前的认证状态
    private fun getCertificationState() {
        progressbar.visibility = View.VISIBLE
        // doOnTerminate hides the progress bar on both success and error.
        addSubscribe(mUserPresenter.getCertificationState()
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe(Consumer {
                    val name = "真实姓名：" + it.name
                    // Keeps only the first and last characters around 15 fixed stars, so
                    // "110105199001011234" shows as "1***************4".
                    val idNum = it.idCard[0].toString() + "***************" + it.idCard.last()
                    val idCard = "身份证号：" + idNum
                    tv_name.text = name
                    tv_idCardNum.text = idCard
                } , ExceptionHandler::capture))
    }

    companion object {

        /**
         * Opens this screen from any Context with no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, ActualNameVerifiedActivity2::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
       return R.layout.activity_actual_name_verifie_2
    }

}
