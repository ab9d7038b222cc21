/*
 * Same editor as ModifyMemberInfoActivity, reusing its layout, but launched with
 * startActivityForResult. The value still travels back through EventBus events, since no result
 * Intent is set here. Submitting empty input shows a toast and closes without posting.
 */
package com.veldezo.aviation.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText

import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.utils.Event
import com.veldezo.aviation.utils.Toasts

import io.rong.eventbus.EventBus

class ModifyMessageActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity, title: String, requestCode: Int) {
            val intent = Intent(activity, ModifyMessageActivity::class.java)
            intent.putExtra("title", title)
            // requestCode is passed straight through to the launch; this screen never reads it.
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * A missing title extra leaves this null, and the null-safe equals then selects 1017.
     */
    private val getTitle: String? by lazy { intent.getStringExtra("title") }

    override fun getLayoutId(): Int = R.layout.activity_modify_member_info

    override fun toStart() {
        setTitle(getTitle)
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            val text = findViewById<EditText>(R.id.edit_input).text
            if (text.isEmpty()) {
                Toasts.show("")
            }
            if (!TextUtils.isEmpty(text)) {
                // 标题为“年龄”时发送 1016 事件，否则发送 1017 事件
                if (getTitle.equals("年龄")) {
                    EventBus.getDefault().post(Event(1016, text.toString()))
                } else {
                    EventBus.getDefault().post(Event(1017, text.toString()))
                }
            }
            // The screen closes for empty and non-empty input alike.
            finish()
        }
    }
}
