/*
 * Edits a nickname in one of two modes chosen by the type extra. With type 1 the name is saved
 * through UserPresenter; after that the role list is fetched again, an account-changed broadcast
 * is sent and the activity is passed to the screen manager's removeActivity. With any other type
 * the name is only handed to listeners as an EventBus event and the screen closes. Failures of
 * either request go to ExceptionHandler.capture.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.presenter.UserPresenter
import com.veldezo.aviation.utils.AppDavikActivityMgr
import com.veldezo.aviation.utils.Event
import com.veldezo.aviation.utils.Toasts
import io.rong.eventbus.EventBus
import kotlinx.android.synthetic.main.activity_change_username.*

class ChangeUserNameActivity: BaseActivity() {
    private val mUserPresenter by lazy { UserPresenter(this) }
    // Defaults to -1 when the extra is missing, which takes the event path rather than the server
    // update.
    private val type by lazy { intent.getIntExtra("type", -1) }

    override fun onContentChanged() {
        super.onContentChanged()
        title = getString(R.string.change_username)
        btn_submit.setOnClickListener {
            if (type == 1) updateInfo() else{
                val name = edit_name.text.toString()
                // Trimming rejects names made only of spaces on this path, while updateInfo checks
                // only for an empty string.
                if (TextUtils.isEmpty(name.trim())){
                    Toasts.show("昵称不能为空")
                }else{
                    // Code 1015 identifies this nickname to subscribers, and the untrimmed text is
                    // what gets sent.
                    EventBus.getDefault().post(Event(1015, name))
                    finish()
                }
            }
        }
    }

    private fun updateInfo() {
        var name = edit_name.text.toString()
        if (name.isEmpty()){
            Toasts.show("请输入昵称")
            return
        }
        // doOnTerminate hides the spinner again whether the update succeeds or fails.
        progressbar.visibility = View.VISIBLE
        val observable = mUserPresenter.updateUserRole(userNickname = name)
                .doOnTerminate { progressbar.visibility = View.GONE }
        addSubscribe(observable.subscribe({
            // The role list is requested only after the nickname update succeeds; its own
            // doOnTerminate hides the spinner again, and its result is not read here.
            getRoleList()
            //刷新个人信息数据
            this.sendBroadcast(Intent("com.veldezo.aviation.ACTION_ACCOUNT_CHANGED"))
            AppDavikActivityMgr.getScreenManager().removeActivity(this)
        }, ExceptionHandler::capture))
    }

    private fun getRoleList(){
        val observable = mUserPresenter.getRoleList().doOnTerminate { progressbar.visibility = View.GONE }
        addSubscribe(observable.subscribe({
        }, ExceptionHandler::capture))
    }

    override fun getLayoutId() = R.layout.activity_change_username

    companion object {
        /**
         * type 1 saves the nickname on the server; any other value returns it through EventBus.
         */
        fun start(context: Context, type: Int){
            val intent = Intent(context, ChangeUserNameActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
