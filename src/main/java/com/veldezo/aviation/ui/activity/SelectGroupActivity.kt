/*
 * Lets the user pick one group chat and returns its id to the activity that started this screen
 * for a result. The screen also stays registered on the RongIM EventBus for its whole lifetime.
 * Setup happens once the content view exists: the adapter is wired to the list, then the group
 * list is fetched. A tap on a row, reported through onActionList, ends the screen. Incoming Group
 * events only redraw matching rows and never change the list itself.
 */
package com.veldezo.aviation.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.view.View

import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.SelectGroupProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.GroupInfoModel
import com.veldezo.aviation.presenter.ChatPresenter
import com.veldezo.aviation.response.ListData

import io.reactivex.functions.Consumer
import io.rong.eventbus.EventBus
import io.rong.imlib.model.Group

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_select_friend.*

import me.drakeet.multitype.MultiTypeAdapter

class SelectGroupActivity : BaseActivity(), OnActionListListener {
    companion object {
        fun start(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, SelectGroupActivity::class.java), requestCode)
        }
    }

    private val mChatPresenter by lazy {
        ChatPresenter(this)
    }

    private val mItems by lazy {
        ArrayList<GroupInfoModel>()
    }
    private val mMultiTypeAdapter by lazy {
        MultiTypeAdapter(mItems)
    }

    /**
     * Registration happens before super.onCreate, so it is already active when the base class
     * builds the screen. The guard stops the same instance from being registered twice.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Runs after the layout is set, so the synthetic views such as recycler_view can be used here.
     */
    override fun onContentChanged() {
        super.onContentChanged()

        setTitle("选择群聊")

        mMultiTypeAdapter.register(GroupInfoModel::class.java, SelectGroupProvider(this))

        recycler_view.adapter = mMultiTypeAdapter

        recycler_view.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        getGroupList()
    }

    private fun getGroupList() {
        progressbar.visibility = View.VISIBLE

        // doOnTerminate hides the spinner after both success and error.
        val observable = mChatPresenter.getGroupList(true)
                .doOnTerminate { progressbar.visibility = View.GONE }
        val consumer = Consumer<ListData<GroupInfoModel>> {
            // Each response replaces the whole list instead of appending to it.
            mItems.clear()
            mItems.addAll(it.data)
            mMultiTypeAdapter.notifyDataSetChanged()
        }
        addSubscribe(observable.subscribe(consumer, Consumer { ExceptionHandler.capture(it) }))
    }

    /**
     * position indexes mItems, so it must come from the same adapter that mItems backs.
     */
    override fun onActionList(action: String, position: Int, any: Any?) {
        when (action) {
            "SelectFriendProvider.ACTION_CLICK" -> {
                val model = mItems[position]
                val intent = Intent()
                // The caller reads the group id from its result data under "targetId".
                intent.putExtra("targetId", model.id)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_friend
    }

    /**
     * The EventBus calls this by its method name on the main thread. Every row whose id matches is
     * redrawn, and no row changes if none match.
     */
    fun onEventMainThread(group: Group) {
        mItems.forEachIndexed { index, groupInfoModel ->
            if (groupInfoModel.id == group.id) {
                mMultiTypeAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Unregisters before the base teardown, to match the registration in onCreate.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
