/*
 * Shows a paged list of chat history records for one target, filtered by start time, end time and
 * content. The companion start() packs these values into the intent, and lazy fields read them
 * back on first use. toStart() injects dependencies, wires pull-to-refresh and append-on-scroll,
 * then loads the first page. getData() picks the private or group request by chatType, and each
 * result either replaces or extends the list and sets whether more pages can load.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.ChatRecordProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.model.PersonFileHistoryModel
import com.veldezo.aviation.presenter.MessagePresenter
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.widget.ScalablePlugin

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_chat_record.*

import me.drakeet.multitype.MultiTypeAdapter

class ChatRecordActivity : BaseActivity() {
    @Inject
    lateinit var mUserStore: UserStore
    private val mMultiTypeAdapter:MultiTypeAdapter by lazy { MultiTypeAdapter() }
    private val mMessagePresenter:MessagePresenter by lazy { MessagePresenter(this) }
    private val mChatRecordProvider:ChatRecordProvider by lazy { ChatRecordProvider() }
    /**
     * These values are read from the intent under the same keys that start() writes, so a renamed
     * key on either side leaves the value null.
     */
    private val mTargetId by lazy { intent.getStringExtra("targetId") }
    private val content by lazy { intent.getStringExtra("content") }
    private val startTime by lazy { intent.getStringExtra("startTime") }
    private val endTime by lazy { intent.getStringExtra("endTime") }
    private val chatType by lazy { intent.getStringExtra("chatType") }

    override fun getLayoutId(): Int {
        return R.layout.activity_chat_record
    }

    override fun toStart() {
        // Injection has to run before getData(), because both request methods read
        // mUserStore.userRole.
        component().inject(this)
        tv_toolbar_title.text = "聊天记录列表"

        progressbar.visibility = View.VISIBLE

        // set mMultiTypeAdapter to RecyclerView
        mMultiTypeAdapter.register(PersonFileHistoryModel::class.java, mChatRecordProvider)
        recycler_view.adapter = mMultiTypeAdapter
        // Scrolling to the end loads the next page with isRefresh false, so results are appended
        // instead of replacing the list.
        recycler_view.setOnAppendableListener(ScalablePlugin.OnAppendListener {
            getData(false)
        })
        layout_swipe_refresh.setOnRefreshListener {
            getData(true)
        }

        // The swipe layout stays hidden and the progress bar stays visible until the first request
        // terminates.
        layout_swipe_refresh.visibility = View.GONE
        getData()
    }

    private fun getData(isRefresh:Boolean = true){
        // Any chatType other than "private", including a missing extra, takes the group branch.
        if (chatType == "private"){
            // The provider's chatType is set to match the branch before the request is sent.
            mChatRecordProvider.chatType  = "private"
            getPrivateData(isRefresh)
        }else{
            mChatRecordProvider.chatType = "group"
            getGroupData(isRefresh)
        }
    }


    private fun getPrivateData(isRefresh:Boolean = true){
        val subscription = mMessagePresenter
                .send(isRefresh, mUserStore.userRole.id
                        ,mTargetId,startTime,endTime, content)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                    layout_swipe_refresh.visibility = View.VISIBLE
                    layout_swipe_refresh.isRefreshing = false
                }
                .subscribe({
                    if (isRefresh) {
                        recycler_view.resetList(it.data)
                    } else {
                        recycler_view.appendList(it.data)
                    }
                    // More pages remain while totalPage exceeds offset. For example, totalPage 3
                    // with offset 2 re-enables appending, while offset 3 stops loading.
                    if (it.totalPage > it.offset) {
                        recycler_view.resetLoadState()
                    } else {
                        recycler_view.stopLoading()
                    }

                }, ExceptionHandler::capture)
        // The subscription is handed to the base activity through addSubscribe().
        addSubscribe(subscription)
    }

    /**
     * Follows the same flow as getPrivateData(), but fetches through getGroupPersonHistory().
     */
    private fun getGroupData(isRefresh:Boolean = true){
        val subscription = mMessagePresenter
                .getGroupPersonHistory(isRefresh, mUserStore.userRole.id, mTargetId,
                        startTime, endTime, content)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                    layout_swipe_refresh.visibility = View.VISIBLE
                    layout_swipe_refresh.isRefreshing = false
                }
                .subscribe({
                    if (isRefresh) {
                        recycler_view.resetList(it.data)
                    } else {
                        recycler_view.appendList(it.data)
                    }
                    if (it.totalPage > it.offset) {
                        recycler_view.resetLoadState()
                    } else {
                        recycler_view.stopLoading()
                    }

                }, ExceptionHandler::capture)
        addSubscribe(subscription)
    }

    companion object {
        fun start(context:Context, targetId:String, content:String,
                  startTime:String,endTime:String,chatType:String){
            // Each argument is stored under the key its matching lazy field reads, so all five
            // must be supplied.
            var intent = Intent(context, ChatRecordActivity::class.java)
            intent.putExtra("targetId",targetId)
            intent.putExtra("content",content)
            intent.putExtra("startTime",startTime)
            intent.putExtra("chatType",chatType)
            intent.putExtra("endTime",endTime)
            context.startActivity(intent)
        }
    }
}
