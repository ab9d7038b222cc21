/*
 * Shows a friend's detail sub-screens, one at a time, inside a single container. It loads the
 * friend's user model by the role id passed in the intent, then opens the tab whose index came
 * with the intent. Nine buttons pick among nine fragments, which are created on first use, kept in
 * an array and then shown or hidden. Tab clicks do nothing until the load has succeeded. Deleting
 * the friend calls the friend presenter, removes the private chat conversation, and then closes
 * the related screens.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View

import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.model.UserModel
import com.veldezo.aviation.presenter.FriendPresenter
import com.veldezo.aviation.presenter.UserPresenter
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.ui.fragment.AccountAndRoleFragment
import com.veldezo.aviation.ui.fragment.FeedBackFragment
import com.veldezo.aviation.ui.fragment.KLCallHistoryFragment
import com.veldezo.aviation.ui.fragment.UserDetailBlacklistFragment
import com.veldezo.aviation.ui.fragment.UserDetailCircleJurisdictionFragment
import com.veldezo.aviation.ui.fragment.UserDetailInfoFragment
import com.veldezo.aviation.ui.fragment.UserDetailNameFragment
import com.veldezo.aviation.ui.fragment.UserDetailRemarkFragment
import com.veldezo.aviation.utils.AppDavikActivityMgr
import com.veldezo.aviation.utils.DialogUtils
import com.veldezo.aviation.utils.Toasts
import com.veldezo.aviation.widget.ChangeColorTxt

import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_user_detail_more.*

class UserDetailMoreActivity : BaseActivity() {
    @Inject
    lateinit var mUserStore: UserStore
    // Tab to open once the user model arrives; it defaults to 0, the nickname tab, when the caller
    // passes no index.
    private val mIndex: Int by lazy {
        intent.getIntExtra("index", 0)
    }
    private val friendRoleId by lazy {
        intent.getStringExtra("friendRoleId")
    }
    // One slot per tab index 0..8. A slot stays null until that tab is first opened, and the
    // fragment is then reused instead of being rebuilt.
    private val mFragments = arrayOfNulls<Fragment>(9)

    // Set only by a successful `friendDetail` load. `changeBg` checks `isInitialized` so that a
    // click before then cannot reach `switchFragment` and read it unset.
    private lateinit var mUserModel: UserModel

    override fun getLayoutId(): Int = R.layout.activity_user_detail_more

    // Injection runs first so `mUserStore` is ready by the time a delete succeeds and reads
    // `jumpType`.
    override fun toStart() {
        component().inject(this)
        friendDetail()

        btn_nickname.setOnClickListener { changeBg(0) }
        btn_remark.setOnClickListener { changeBg(1) }
        btn_detail.setOnClickListener { changeBg(2) }
        btn_switch_contact_group.setOnClickListener { changeBg(3) }
        btn_switch_account_role.setOnClickListener { changeBg(4) }
        btn_recommend_friend.setOnClickListener { changeBg(5) }
        btn_join_blacklist.setOnClickListener { changeBg(6) }
        btn_complain.setOnClickListener { changeBg(7) }
        btn_circle_jurisdiction.setOnClickListener { changeBg(8) }
        //删除好友
        tv_delete_friend.setOnClickListener {
            // Only confirming the dialog deletes the friend; cancelling leaves everything as it
            // is.
            DialogUtils(context).showDialog(getString(R.string.is_delete_friend), object : DialogUtils.OnDialogClickListener{
                override fun confirm() {
                    delfriend()
                }

                override fun cancel() {

                }

            })

        }
    }

    private val context = this

    // Starts at -1, which is not a tab index, so the first call to `switchFragment` always goes
    // through.
    private var mLastIndex = -1

    private fun switchFragment(index: Int) {
        // Clicking the tab that is already shown starts no transaction.
        if (index == mLastIndex) return
        val transaction = supportFragmentManager.beginTransaction()
        if (mFragments[index] == null) {
            // `index` must be 0..8, or reading `mFragments[index]` fails before this line. Indexes
            // 3 and 4 each get their own `AccountAndRoleFragment` instance, built from the same
            // role id.
            val frangemt = when (index) {
                0 -> UserDetailNameFragment.getFragment(mUserModel.userRole.userNickname)
                1 -> UserDetailRemarkFragment.getFragment(mUserModel.currentRoleId)
                2 -> UserDetailInfoFragment.getFragment(mUserModel)
                3 -> AccountAndRoleFragment.newInstance(mUserModel.userRole.id)
                4 -> AccountAndRoleFragment.newInstance(mUserModel.userRole.id)
                5 -> KLCallHistoryFragment.newInstance(mUserModel)
                6 -> UserDetailBlacklistFragment.getFragment(mUserModel.id, mUserModel.currentRoleId)
                7 -> FeedBackFragment.newInstance()
                8 -> UserDetailCircleJurisdictionFragment.getFragment(mUserModel.userRole.id)
                else -> UserDetailNameFragment.getFragment(mUserModel.userRole.userNickname)
            }
            mFragments[index] = frangemt
            transaction.add(R.id.fl_user_detail_more, mFragments[index]!!)
        } else {
            transaction.show(mFragments[index]!!)
        }

        (0 until mFragments.size)
                .filter { it != index }
                .filter { mFragments[it] != null }
                .forEach { transaction.hide(mFragments[it]!!) }

        // By this point every other created fragment has been queued to hide, so after the commit
        // only the chosen tab is visible.
        mLastIndex = index
        transaction.commit()
    }

    private fun changeBg(index: Int) {
        if (!::mUserModel.isInitialized) return
        switchFragment(index)
        // Exactly one button gets `true`. For example, `changeBg(2)` checks `btn_detail`, unchecks
        // the other eight, and sets the toolbar title to the text of `btn_detail`.
        change(btn_nickname, index == 0)
        change(btn_remark, index == 1)
        change(btn_detail, index == 2)
        change(btn_switch_contact_group, index == 3)
        change(btn_switch_account_role, index == 4)
        change(btn_recommend_friend, index == 5)
        change(btn_join_blacklist, index == 6)
        change(btn_complain, index == 7)
        change(btn_circle_jurisdiction, index == 8)
    }

    // The toolbar title is taken from the button's text only when `flag` is true, so it always
    // matches the selected tab.
    private fun change(changeColorTxt: ChangeColorTxt, flag: Boolean) {
        changeColorTxt.setCheckable(flag)
        if (flag) {
            tv_toolbar_title.text = changeColorTxt.text.toString()
        }
    }

    private fun friendDetail() {
        progressbar.visibility = View.VISIBLE
        // `doOnTerminate` hides the progress bar whether the load succeeds or fails. On failure
        // `mUserModel` stays unset, so the tabs remain inert.
        addSubscribe(mUserPresenter.getUserInfo(friendRoleId)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe(
                        {
                            mUserModel = it
                            // Opens the tab that was requested in the intent.
                            changeBg(mIndex)
                        }, {
                    ExceptionHandler.capture(it)
                })
        )
    }

    private val mFriendPresenter by lazy { FriendPresenter(this) }
    private val mUserPresenter by lazy { UserPresenter(this) }

    companion object {
        /**
         * `friendRoleId` identifies whose details load and whose friendship `delfriend` removes.
         * `index` picks the first tab and should be 0..8.
         */
        fun start(context: Context, index: Int = 0, friendRoleId: String) {
            context.startActivity(Intent(context, UserDetailMoreActivity::class.java).apply {
                putExtra("friendRoleId", friendRoleId)
                putExtra("index", index)
            })
        }
    }

    //删除好友
    internal fun delfriend() {
        progressbar.visibility = View.VISIBLE
        // Conversation removal and screen closing run only after the server delete succeeds. An
        // error is passed to `ExceptionHandler.capture`.
        addSubscribe(mFriendPresenter.delFriend(friendRoleId)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe({
                    RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, friendRoleId, object : RongIMClient.ResultCallback<Boolean>() {
                        override fun onSuccess(aBoolean: Boolean?) {
                            Toasts.show("删除成功")
                            // Closes the user-detail and conversation screens through the activity
                            // manager, looked up by class name.
                            AppDavikActivityMgr.getScreenManager().finishActivity(Class.forName("com.veldezo.aviation.ui.activity.UserDetailActivity"))
                            AppDavikActivityMgr.getScreenManager().finishActivity(Class.forName("com.veldezo.aviation.ui.activity.ConversationActivity"))
                            // When `jumpType` is false, the contact list opens after the delete.
                            if (!mUserStore.jumpType) {
                                KLCallContactActivity.start(this@UserDetailMoreActivity)
                            }
                            // Removes this activity from the activity manager's tracking.
                            AppDavikActivityMgr.getScreenManager().removeActivity(this@UserDetailMoreActivity)
                        }

                        override fun onError(errorCode: RongIMClient.ErrorCode) {

                        }

                    })
                }, {
                    ExceptionHandler.capture(it)
                })
        )
    }
}
