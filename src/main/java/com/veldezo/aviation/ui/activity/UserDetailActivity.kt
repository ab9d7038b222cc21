/*
 * Shows a user's card: toStart puts a UserDetailFragment for the role id from the intent into
 * user_detail_content and passes this activity as its listener. The fragment reports through
 * onAction whether a relationship exists, and only then does the toolbar get its "more" label; the
 * button opens UserDetailMoreActivity with the same role id.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView

import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.ui.fragment.UserDetailFragment
import com.veldezo.aviation.widget.MaskTextView

/**
 * 用户名片
 *
 */

class UserDetailActivity : BaseActivity(), OnActionListener {

    /**
     * Read once, on first use, from the extra that start writes.
     */
    private val mRoleId by lazy {
        intent.getStringExtra("KEY_ROLE_ID")
    }

    companion object {
        fun start(context: Context, roleId: String) {
            val intent = Intent(context, UserDetailActivity::class.java)
            intent.putExtra("KEY_ROLE_ID", roleId)
            context.startActivity(intent)
        }
    }

    override fun toStart() {
        findViewById<RelativeLayout>(R.id.rl_toolbar).setBackgroundResource(R.drawable.toolbar_bg_2)
        findViewById<TextView>(R.id.tv_toolbar_title).text = "个人名片"
        findViewById<MaskTextView>(R.id.tv_toolbar_right).setOnClickListener {
            UserDetailMoreActivity.start(this, friendRoleId = mRoleId)
        }

        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.replace(
            R.id.user_detail_content,
            UserDetailFragment.getFragment(mRoleId, "TYPE_ACTIVITY", this)
        )
        beginTransaction.commit()
    }

    override fun onAction(action: String, any: Any?) {
        // The action name is ignored; the value must be a Boolean, since the cast allows nothing
        // else.
        val hasRelationShip = any as Boolean
        if (hasRelationShip) {
            setToolBarRight(getString(R.string.more))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_detail
    }
}
