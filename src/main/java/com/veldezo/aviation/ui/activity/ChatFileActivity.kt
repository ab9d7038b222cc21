/*
 * Shows a chat-file screen: start packs a target id and the conversation type's integer value into
 * an Intent, and toStart reads them back lazily, turns the integer back into a conversation type
 * and puts the fragment into the content container.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.ui.fragment.ChatFileFragment
import io.rong.imlib.model.Conversation

class ChatFileActivity : BaseActivity() {

    private val mTargetId by lazy { intent.getStringExtra("targetId") }
    /**
     * Reads the integer that start writes; if the extra is missing it falls back to 0.
     */
    private val mConversationType by lazy { intent.getIntExtra("conversationType", 0) }

    override fun toStart() {
        val titleTv = findViewById<TextView>(R.id.tv_toolbar_title)
        titleTv.text = "聊天文件"
        val transaction = supportFragmentManager.beginTransaction()
        // Using replace keeps a single fragment in the container.
        transaction.replace(R.id.chat_file_content, ChatFileFragment.getFragment(mTargetId, Conversation.ConversationType.setValue(mConversationType)))
        transaction.commit()
    }

    override fun getLayoutId(): Int = R.layout.activity_chat_file

    companion object {
        fun start(context: Context, targetId: String, conversationType: Conversation.ConversationType) {
            val intent = Intent(context, ChatFileActivity::class.java)
            intent.putExtra("targetId", targetId)
            // The type is stored as its integer value, and toStart turns it back with setValue.
            intent.putExtra("conversationType", conversationType.value)
            context.startActivity(intent)
        }
    }
}
