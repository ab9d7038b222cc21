/*
 * Hosts one of several fragments in a single full-screen container, picked by a type string from
 * the intent. Callers go through the start overloads, because KEY_TYPE is private. The user and
 * role ids are read only when the circle fragment is built.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.ui.fragment.FriendCircleFragment
import com.veldezo.aviation.ui.fragment.PersonalCenterFragment
import kotlinx.android.synthetic.main.activity_container.*

class ContainerActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_container

    // This is null if the activity was started without a type, which leads to the fallback
    // fragment.
    private val mType : String?
            by lazy { intent.getStringExtra(KEY_TYPE) }

    // This is null when the three-argument start was used; it is read lazily and only for
    // TYPE_CIRCLE.
    private val mUserId
            by lazy { intent.getStringExtra("userId") }

    private val mRoleId
            by lazy { intent.getStringExtra("roleId") }

    override fun toStart() {
        val transaction = supportFragmentManager.beginTransaction()
        rl_toolbar.visibility = View.GONE
        // TYPE_MY and TYPE_FILE build the same fragment class and differ only in the second
        // argument (0 or 1). Any unknown or missing type gets a blank Fragment, so the screen is
        // empty rather than crashing.
        val fragment : Fragment ?= when(mType){
            TYPE_CIRCLE ->{
                FriendCircleFragment.newInstance(true, mUserId, mRoleId)
            }
            TYPE_MY ->{
                PersonalCenterFragment.newInstance(true, 0)
            }
            TYPE_FILE ->{
                PersonalCenterFragment.newInstance(true, 1)
            }
            else ->{
                Fragment()
            }
        }
        transaction.replace(R.id.fl_container, fragment)
        transaction.commit()
    }

    companion object {
        const val TYPE_CIRCLE : String = "TYPE_CIRCLE"
        const val TYPE_MY : String = "TYPE_MY"
        const val TYPE_FILE=  "TYPE_FILE"

        private const val KEY_TYPE = "KEY_TYPE"

        fun start(context : Context, type : String){
            val intent = Intent(context, ContainerActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            context.startActivity(intent)
        }

        /**
         * Only TYPE_CIRCLE reads the extra ids; with any other type they are ignored.
         */
        fun start(context: Context, type : String, userId : String, roleId : String){
            val intent = Intent(context, ContainerActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            intent.putExtra("userId", userId)
            intent.putExtra("roleId", roleId)
            context.startActivity(intent)
        }
    }
}
