/*
 * Hosts a four-tab settings screen for a one-to-one chat. Tapping one of four ChangeColorTxt
 * buttons highlights that button and shows its fragment in R.id.fl_chat_alone_setting. changeBg is
 * the only route from a button to switchFragment, which creates or restores fragments under the
 * tags "tab0" to "tab3" and hides the rest. The toolbar's right button is shared between tabs: on
 * tab 3 it toggles the file fragment's edit mode, and on any other tab it sends a group-creation
 * request built from the tab 0 fragment.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.presenter.ChatPresenter
import com.veldezo.aviation.ui.fragment.ChatAloneRecordFragment
import com.veldezo.aviation.ui.fragment.ChatAloneSettingFragment
import com.veldezo.aviation.ui.fragment.ChatFileFragment
import com.veldezo.aviation.ui.fragment.StartGroupChatFragment
import com.veldezo.aviation.utils.Toasts
import com.veldezo.aviation.widget.ChangeColorTxt
import com.veldezo.aviation.widget.MaskTextView
import io.rong.imlib.model.Conversation

class ChatAloneSettingActivity : BaseActivity() {

    /**
     * Index i holds the fragment tagged "tab$i"; an entry stays null until that fragment is
     * created or found in the fragment manager.
     */
    private val mFragments = arrayOfNulls<Fragment>(4)
    /**
     * -1 means no tab is shown yet, so the first switchFragment call never returns early.
     */
    private var mLastIndex = -1

    private val mTargetId by lazy {

        intent.getStringExtra("targetId")
    }

    private val mChatPresenter by lazy {

        ChatPresenter(this)
    }

    private val mStartGroupChatFragment by lazy {

        // Reusing a fragment already registered under "tab0" keeps the group-creation data and the
        // displayed tab on one instance.
        supportFragmentManager.findFragmentByTag("tab0") as? StartGroupChatFragment ?: StartGroupChatFragment.newInstance()
    }
    private  val mChatFileFragment by lazy {

        // The same reuse for tab 3, so the edit toggle acts on the fragment actually on screen.
        supportFragmentManager.findFragmentByTag("tab3") as? ChatFileFragment ?: ChatFileFragment.getFragment(mTargetId,Conversation.ConversationType.PRIVATE)
    }

    companion object {

        fun start(context: Context,targetId : String){

            context.startActivity(Intent(context,ChatAloneSettingActivity::class.java).apply {

                putExtra("targetId",targetId)
            })
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_chat_alone_setting

    override fun toStart() {

        val toolbar     = findViewById<TextView>(R.id.tv_toolbar_title)
        toolbar.text    = getString(R.string.chat_setting)
        // The default label matches tab 0, which changeBg(txt) below selects.
        setToolBarRight(resources.getString(R.string.ok))

        val txt = findViewById<ChangeColorTxt>(R.id.btn_many_people_chat)
        // Starts on the group-chat tab, because changeBg also calls switchFragment(0).
        changeBg(txt)
        findViewById<MaskTextView>(R.id.tv_toolbar_right).setOnClickListener {

            // On the file tab the right button toggles edit mode, otherwise it creates the group chat
            if (mLastIndex == 3){

                mChatFileFragment.isEdit = !mChatFileFragment.isEdit
                if (mChatFileFragment.isEdit)
                    setToolBarRight(resources.getString(R.string.carry_out))
                else
                    setToolBarRight(resources.getString(R.string.edit))
            }else{

                creatGroupChat()
            }

        }

        findViewById<ChangeColorTxt>(R.id.btn_many_people_chat).setOnClickListener {

            // Tab 0 needs the confirm button shown again after tabs 1 or 2 hid it.
            val tv = findViewById<MaskTextView>(R.id.tv_toolbar_right)
            tv.visibility = View.VISIBLE
            setToolBarRight(resources.getString(R.string.ok))
            changeBg(it)
        }

        findViewById<ChangeColorTxt>(R.id.btn_chat_setting).setOnClickListener {

            val tv = findViewById<MaskTextView>(R.id.tv_toolbar_right)
            tv.visibility = View.GONE
            changeBg(it)
        }

        findViewById<ChangeColorTxt>(R.id.btn_chat_record).setOnClickListener {

            val tv = findViewById<MaskTextView>(R.id.tv_toolbar_right)
            tv.visibility = View.GONE
            changeBg(it)
        }

        findViewById<ChangeColorTxt>(R.id.btn_chat_file).setOnClickListener {

            val tv = findViewById<MaskTextView>(R.id.tv_toolbar_right)
            tv.visibility = View.VISIBLE
            // The edit state lives on the fragment and survives tab switches, so the label is
            // restored to match it.
            if (mChatFileFragment.isEdit)
                setToolBarRight(resources.getString(R.string.carry_out))
            else
                setToolBarRight(resources.getString(R.string.edit))

            changeBg(it)
        }
    }
    private fun switchFragment(index : Int) {

        // Reselecting the visible tab does nothing.
        if (index == mLastIndex) return
        val transaction = supportFragmentManager.beginTransaction()
        // Picks up fragments the manager already holds, such as ones restored after recreation, so
        // they are shown instead of added a second time under the same tag.
        for (i in 0 .. mFragments.lastIndex){

            if (mFragments[i] == null) mFragments[i] = supportFragmentManager.findFragmentByTag("tab$i")
        }

        if (mFragments[index] == null){

            when(index){

                0 ->{

                    mFragments[0] = mStartGroupChatFragment
                }

                1 ->{

                    mFragments[1] = ChatAloneSettingFragment.getFragment(mTargetId)
                }

                2 ->{

                    mFragments[2] = ChatAloneRecordFragment.getFragment(mTargetId,"private")
                }
                3 ->{

                    mFragments[3] = mChatFileFragment
                }
            }

            // New fragments are added under "tab$index", the tag that the lookups above and the
            // lazy properties search for.
            transaction.add(R.id.fl_chat_alone_setting,mFragments[index]!!,"tab$index")
        }else{

            transaction.show(mFragments[index]!!)
        }
        // Hides every other known fragment, so only the chosen tab stays visible.
        for (i in 0 .. mFragments.lastIndex){

            if (i != index && mFragments[i] != null) transaction.hide(mFragments[i]!!)
        }
        mLastIndex = index
        transaction.commit()
    }
    private fun creatGroupChat(){

        val progressBar = findViewById<ProgressBar>(R.id.progressbar)
        progressBar.visibility = View.VISIBLE
        // Group and members come from the tab 0 fragment, and doOnTerminate hides the progress bar
        // after either success or error.
        addSubscribe(mChatPresenter.groupAdd(mStartGroupChatFragment.getChatGroup(),mStartGroupChatFragment.getMembers())
                .doOnTerminate { progressBar.visibility = View.GONE }
                .subscribe({

                    // On success, opens the group chat screen and closes this one.
                    Toasts.show("创建成功")
                    ChatGroupActivity.start(this)
                    this.finish()
                },ExceptionHandler::capture))
    }
    /**
     * A button is marked checked only when it is the tapped view, so tapping one of the four
     * leaves exactly that one checked.
     */
    private fun ChangeColorTxt.changeBg(view: View){

        setCheckable(view == this)
    }
    private fun changeBg(view: View){

        findViewById<ChangeColorTxt>(R.id.btn_many_people_chat).changeBg(view)
        findViewById<ChangeColorTxt>(R.id.btn_chat_setting).changeBg(view)
        findViewById<ChangeColorTxt>(R.id.btn_chat_record).changeBg(view)
        findViewById<ChangeColorTxt>(R.id.btn_chat_file).changeBg(view)
        // The view is matched by equality against the four buttons; any other view only updates
        // the check states and switches no fragment.
        when(view){

            findViewById<ChangeColorTxt>(R.id.btn_many_people_chat) -> switchFragment(0)
            findViewById<ChangeColorTxt>(R.id.btn_chat_setting)     -> switchFragment(1)
            findViewById<ChangeColorTxt>(R.id.btn_chat_record)      -> switchFragment(2)
            findViewById<ChangeColorTxt>(R.id.btn_chat_file)        -> switchFragment(3)
        }
    }
}
