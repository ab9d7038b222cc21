/*
 * Single-field editor screen: the caller passes a title, the user types a value, and submitting
 * posts that value on the global EventBus, with the event code chosen by the title, before the
 * screen closes.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.text.TextUtils

import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.utils.Event

import io.rong.eventbus.EventBus

class ModifyMemberInfoActivity : BaseActivity() {

    companion object {
        fun start(context: Context, title: String) {
            val intent = Intent(context, ModifyMemberInfoActivity::class.java)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    /**
     * This is null when the activity is started without the extra; equals on a null String?
     * returns false, so that case posts 1017.
     */
    private val getTitle: String? by lazy { intent.getStringExtra("title") }

    override fun getLayoutId(): Int = R.layout.activity_modify_member_info

    override fun toStart() {
        setTitle(getTitle)
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            val text = findViewById<EditText>(R.id.edit_input).text
            if (!TextUtils.isEmpty(text)) {
                // 标题为“年龄”时发送 1016 事件，否则发送 1017 事件
                if(getTitle.equals("年龄")) {
                    EventBus.getDefault().post(Event(1016, text.toString()))
                }else {
                    EventBus.getDefault().post(Event(1017,text.toString()))
                }
            }
            // finish runs even for empty input, which closes the screen without posting anything.
            finish()
        }
    }
}
