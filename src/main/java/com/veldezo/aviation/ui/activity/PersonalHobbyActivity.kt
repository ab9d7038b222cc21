/*
 * Loads a list of hobbies into PersonalHobbyAdapter and saves the adapter's current selection.
 * toStart sets up the toolbar save button and the list, then fetches the list. Saving joins the
 * selection into a comma-separated string sent as hobbies. On success it broadcasts an
 * account-changed action and calls removeActivity on AppDavikActivityMgr.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.orhanobut.logger.Logger
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.PersonalHobbyAdapter
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.presenter.UserPresenter
import com.veldezo.aviation.utils.AppDavikActivityMgr
import com.veldezo.aviation.utils.Toasts
import com.veldezo.aviation.widget.MaskTextView
import com.veldezo.aviation.exception.ExceptionHandler

import kotlinx.android.synthetic.main.activity_personal_hobby.*

class PersonalHobbyActivity : BaseActivity(){
    override fun getLayoutId(): Int {
        return R.layout.activity_personal_hobby
    }

    // The adapter displays the fetched hobbies and keeps the user's selection, which updateInfo
    // reads.
    private val mPersonalHobbyAdapter by lazy { PersonalHobbyAdapter(this) }
    private val mUserPresenter by lazy { UserPresenter(this) }

    override fun toStart() {
        title = getString(R.string.person_hobby)
        setToolBarRight(getString(R.string.save))
        rly_hobby.layoutManager = LinearLayoutManager(this)
        rly_hobby.adapter = mPersonalHobbyAdapter
        // The right toolbar view is looked up by id because setToolBarRight creates it outside
        // this layout.
        findViewById<MaskTextView>(R.id.tv_toolbar_right).setOnClickListener{
            Logger.i(mPersonalHobbyAdapter.select.toString())
            updateInfo()
        }

        hobbyList()
    }

    private fun hobbyList() {
        progressbar.visibility = View.VISIBLE
        mUserPresenter.hobbyList()
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe({ mPersonalHobbyAdapter.setData(it) }, { ExceptionHandler.capture(it) })
                .also { addSubscribe(it) }
    }

    private fun updateInfo() {
        val select = mPersonalHobbyAdapter.select
        // For a selection of 3 and 7 this gives "3,7". An empty selection sends an empty string,
        // since nothing checks it.
        val ids = select.joinToString(",")
        progressbar.visibility = View.VISIBLE
        mUserPresenter.updateInfo(hobbies = ids)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe({
                    Toasts.show("保存成功")
                    // Sent only after a successful save, so receivers of this action can react to
                    // the changed account.
                    sendBroadcast(Intent("com.veldezo.aviation.ACTION_ACCOUNT_CHANGED"))
                    AppDavikActivityMgr.getScreenManager().removeActivity(this)
                }, { ExceptionHandler.capture(it) })
                .also { addSubscribe(it) }

    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PersonalHobbyActivity::class.java))
        }
    }

}
