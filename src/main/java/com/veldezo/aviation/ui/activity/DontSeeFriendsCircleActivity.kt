/*
 * Shows and edits a list of user ids for one of four visibility settings, chosen by the "type"
 * extra that start passes in. When the content is set, the screen is titled by type, a multi-type
 * list is wired up with the selected ids followed by one trailing add entry, and the stored ids
 * are loaded from SystemPresenter. A tap on the list either deletes an id or, on the add entry,
 * opens a contact picker whose result replaces the whole selection. The toolbar's right button
 * saves the current ids through the presenter, and user info events redraw the matching rows.
 */
package com.veldezo.aviation.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.SelectAddCircleProvider
import com.veldezo.aviation.adapter.SelectAvatarCircleProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.AddImageModel
import com.veldezo.aviation.presenter.SystemPresenter
import com.veldezo.aviation.utils.Toasts
import com.veldezo.aviation.widget.MaskTextView

import io.rong.eventbus.EventBus
import io.rong.imlib.model.UserInfo

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class DontSeeFriendsCircleActivity: BaseActivity(), OnActionListListener {

    private val mSystemPresenter by lazy { SystemPresenter(this) }
    /**
     * Defaults to 0, FRIENDS_CIRCLE_NO, when the extra is absent; a value outside 0..3 sets no
     * title or hint but is still used for loading and saving.
     */
    private val mType by lazy { intent.getIntExtra("type", 0) }
    private val mItems by lazy { Items() }
    private val mMultiTypeAdapter by lazy { MultiTypeAdapter(mItems) }
    /**
     * Holds the ids in display order; mItems mirrors it with one extra AddImageModel at the end,
     * so positions below mItems.size - 1 index straight into this list.
     */
    private var mSelectUser = arrayListOf<String>()
    /**
     * Request code used only for the contact picker opened from onActionList.
     */
    private val REQUEST_CODE_SEE = 1

    companion object {
        const val FRIENDS_CIRCLE_NO = 0
        const val FRIENDS_CIRCLE = 1
        const val WISH_CIRCLE_NO = 2
        const val WISH_CIRCLE = 3

        fun start(context: Context, type: Int) {
            val intent = Intent(context, DontSeeFriendsCircleActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_dont_see_friend_circle
    }

    /**
     * Runs after the layout is installed, so the findViewById lookups here find their views; the
     * single add entry is shown until getRoleByType fills the list.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        when(mType) {
            FRIENDS_CIRCLE_NO -> {
                setTitle(getString(R.string.see_permission_1))
                findViewById<TextView>(R.id.tv_permission_hint).setText(R.string.pull_black_tips)
            }

            FRIENDS_CIRCLE -> {
                setTitle(getString(R.string.see_permission_4))
                findViewById<TextView>(R.id.tv_permission_hint).setText(R.string.pull_black_tips_4)
            }

            WISH_CIRCLE_NO -> {
                setTitle(getString(R.string.see_permission_3))
                findViewById<TextView>(R.id.tv_permission_hint).setText(R.string.pull_black_tips_3)
            }

            WISH_CIRCLE -> {
                setTitle(getString(R.string.see_permission_2))
                findViewById<TextView>(R.id.tv_permission_hint).setText(R.string.pull_black_tips_2)
            }
        }
        setToolBarRight(getString(R.string.carry_out))
        mMultiTypeAdapter.register(String::class.java, SelectAvatarCircleProvider(this))
        mMultiTypeAdapter.register(AddImageModel::class.java, SelectAddCircleProvider(this))
        val view = findViewById<RecyclerView>(R.id.rly_prohibited_list)
        view.adapter = mMultiTypeAdapter
        mItems.add( AddImageModel())
        mMultiTypeAdapter.notifyDataSetChanged()

        findViewById<MaskTextView>(R.id.tv_toolbar_right).setOnClickListener {
            updateRoleConfig()
        }
        getRoleByType()
    }

    override fun onActionList(action: String, position: Int, any: Any?) {
        if ("SelectAvatarCircleProvider.DELETE" == action) {
            // The delete position indexes mSelectUser directly, which works because the add entry
            // sits after every id.
            mSelectUser.removeAt(position)
            mItems.clear()
            mItems.addAll(mSelectUser)
            mItems.add( AddImageModel())
            mMultiTypeAdapter.notifyDataSetChanged()
        } else {
            // The last item is the "add" entry
            if (position + 1 == mItems.size) {
                // For example, with 3 ids mItems.size is 4, so only position 3 opens the picker,
                // and taps on id rows do nothing here.
                KLContactActivity.start(this, REQUEST_CODE_SEE)
            }
        }
    }

    private fun updateRoleConfig() {
        val progressbar = findViewById<ProgressBar>(R.id.progressbar)
        progressbar.visibility = View.VISIBLE
        // Sends the type and the current ids; doOnTerminate hides the progress bar on both success
        // and error.
        addSubscribe(mSystemPresenter
                .updateRoleConfig(mType, mSelectUser)
                .doOnTerminate {
                    val progressbar = findViewById<ProgressBar>(R.id.progressbar)
                    progressbar.visibility = View.GONE
                }
                .subscribe({
                    Toasts.show("保存成功")
                }, { Throwable ->
                    ExceptionHandler.capture(Throwable) }))
    }

    private fun getRoleByType() {
        val progressbar = findViewById<ProgressBar>(R.id.progressbar)
        progressbar.visibility = View.VISIBLE
        addSubscribe(mSystemPresenter
                .getRoleByType(mType)
                .doOnTerminate {
                    val progressbar = findViewById<ProgressBar>(R.id.progressbar)
                    progressbar.visibility = View.GONE
                }
                .subscribe({ response ->
                    mSelectUser.clear()
                    if (response.value != null) {
                        response.value.forEach {
                                mSelectUser.add(it.id)
                        }
                    }
                    mItems.clear()
                    mItems.addAll(mSelectUser)
                    mItems.add(AddImageModel())
                    mMultiTypeAdapter.notifyDataSetChanged()
                },{ Throwable ->
                    ExceptionHandler.capture(Throwable)
                }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SEE && resultCode == Activity.RESULT_OK && data != null) {
            // Replaces the selection with the picker's "data" list rather than merging the two.
            mSelectUser = data.getStringArrayListExtra("data")
            mItems.clear()
            mItems.addAll(mSelectUser)
            mItems.add(AddImageModel())
            mMultiTypeAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The isRegistered check keeps a second registration from being attempted.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * EventBus calls this on the main thread; only String rows can equal the user id, so just the
     * row showing that user is redrawn.
     */
    fun onEventMainThread(userInfo: UserInfo) {
        mItems.forEachIndexed { index, any ->
            if (any == userInfo.userId) {
                mMultiTypeAdapter.notifyItemChanged(index)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate so that events stop reaching this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
