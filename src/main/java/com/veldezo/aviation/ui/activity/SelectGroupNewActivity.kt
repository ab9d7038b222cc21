/*
 * Shows the user's groups as a multi-select list, with the groups named in the incoming "datas"
 * extra already ticked. When the data loads, each fetched group whose id is in that list is marked
 * isSelect before the adapter is refreshed. Confirming rebuilds that same list from the ticked
 * groups, posts it on the EventBus and closes the screen. The choice goes back through that event,
 * not through an activity result.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.SimpleItemAnimator
import android.view.View

import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.SelectGroupNewProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.model.FileShareModel
import com.veldezo.aviation.model.GroupInfoModel
import com.veldezo.aviation.presenter.ChatPresenter
import com.veldezo.aviation.response.ListData
import com.veldezo.aviation.utils.Event

import io.reactivex.functions.Consumer
import io.rong.eventbus.EventBus

import kotlinx.android.synthetic.main.activity_select_group_member.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class SelectGroupNewActivity : BaseActivity()  {
    private val mChatPresenter by lazy {
        ChatPresenter(this)
    }

    private val mItems by lazy {
        Items()
    }

    private val mMultiTypeAdapter by lazy {
        MultiTypeAdapter(mItems)
    }

    override fun onContentChanged() {
        super.onContentChanged()
        setTitle("选择群")

        setToolBarRight("确定")

        // The load finishes asynchronously, so the provider registered just below is in place
        // before any rows are bound.
        getData()

        mMultiTypeAdapter.register(GroupInfoModel::class.java, SelectGroupNewProvider())

        (recycler_view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        recycler_view.adapter = mMultiTypeAdapter

        tv_toolbar_right.setOnClickListener(
                {
                    // Every earlier entry is dropped, so the posted list holds exactly the groups
                    // ticked now, each with type "2".
                    datas.clear()

                    mItems.forEach {
                        // The cast holds because getData only ever puts GroupInfoModel items into
                        // mItems.
                        if ((it as GroupInfoModel).isSelect) {
                            val model = FileShareModel()
                            model.id = it.id
                            model.type = "2"
                            datas.add(model)
                        }
                    }

                    // The event carries code 1023 together with the rebuilt list.
                    EventBus.getDefault().post(Event(1023, datas))

                    finish()
                }
        )
    }

    companion object {
        /**
         * The list is put into the intent as a parcelable extra and read back under the same
         * "datas" key.
         */
        fun start(context: Context, list: ArrayList<FileShareModel>) {
            val intent = Intent(context, SelectGroupNewActivity::class.java)
            intent.putExtra("datas", list)
            context.startActivity(intent)
        }
    }

    /**
     * Read lazily on first use, which is either the data callback or the confirm click.
     */
    private val datas: ArrayList<FileShareModel> by lazy { intent.getParcelableArrayListExtra<FileShareModel>("datas") }

    private fun getData() {
        val observable = mChatPresenter.getGroupList(true, 1)
                .doOnTerminate { progressbar.visibility = View.GONE }
        val consumer = Consumer<ListData<GroupInfoModel>> {
            val list = it.data
            val count = list.size
            // Mark the groups that were already chosen as selected
            for (i in 0 until count) {
                // Each fetched group is compared by id against every earlier entry. For example,
                // 10 groups and 3 earlier entries take 30 comparisons.
                datas.forEach {
                    if (it.id == list[i].id) {
                        val item = list[i]
                        item.isSelect = true
                        list[i] = item
                    }
                }
            }


            // The marked list replaces the adapter's contents in one step.
            mItems.clear()
            mItems.addAll(list)
            mMultiTypeAdapter.notifyDataSetChanged()
        }
        addSubscribe(observable.subscribe(consumer, Consumer { ExceptionHandler.capture(it) }))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_group_member
    }
}
