/*
 * Shows a read-only list of shared chat messages passed in as a JSON string extra. The JSON is
 * parsed lazily into a list of MoreMessageModel, and that list backs a MultiTypeAdapter that picks
 * a row layout from each message's type code. The adapter is wired up in onContentChanged, which
 * also fills a header with the date span from the first to the last message. EventBus user-info
 * updates redraw the affected rows. A shared AudioPlayer is created, paused and destroyed along
 * with the activity.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.ChatRecordFileProvider
import com.veldezo.aviation.adapter.ChatRecordImageProvider
import com.veldezo.aviation.adapter.ChatRecordTextProvider
import com.veldezo.aviation.adapter.ChatRecordVideoProvider
import com.veldezo.aviation.adapter.ChatRecordVoiceProvider
import com.veldezo.aviation.adapter.MoreMessageModel
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.utils.AudioPlayer
import com.veldezo.aviation.utils.StringUtils

import io.rong.eventbus.EventBus
import io.rong.imlib.model.UserInfo

import kotlinx.android.synthetic.main.activity_chat_record_share.*

import me.drakeet.multitype.MultiTypeAdapter

class ChatRecordShareActivity : BaseActivity() {

    companion object {

        /**
         * Passes the raw JSON through the intent rather than parsing it here; the activity parses
         * it on first access to mMessages.
         */
        fun start(context: Context, json: String?) {
            context.startActivity(Intent(context, ChatRecordShareActivity::class.java).apply {
                putExtra("json", json)
            })
        }
    }

    private val mMessages by lazy {
        val json = intent.getStringExtra("json")

        // The TypeToken keeps the generic element type, so Gson builds MoreMessageModel objects
        // instead of untyped maps.
        Gson().fromJson<List<MoreMessageModel>>(json, object : TypeToken<ArrayList<MoreMessageModel>>() {}.type)
    }

    private val mMultiTypeAdapter by lazy {
        MultiTypeAdapter(mMessages)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The check keeps a second register call from being made for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        AudioPlayer.getInstance(this).onCreate()

        super.onCreate(savedInstanceState)
    }

    // Refreshes every message sent by the user whose info was updated
    fun onEventMainThread(userInfo: UserInfo) {

        mMessages.forEachIndexed { index, moreMessageModel ->
            if (moreMessageModel.roleId == userInfo.userId) {
                // Only rows whose sender matches are rebound, so other rows keep their current
                // views.
                mMultiTypeAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * The framework calls this each time the content view is set, so the recycler_view and tv_time
     * views already exist here.
     */
    public override fun onContentChanged() {
        super.onContentChanged()

        setTitle("聊天记录")


        mMultiTypeAdapter.apply {
            register(MoreMessageModel::class.java)
                    .to(
                            ChatRecordTextProvider(),
                            ChatRecordFileProvider(),
                            ChatRecordImageProvider(),
                            ChatRecordVideoProvider(),
                            ChatRecordVoiceProvider()
                    )
                    .withClassLinker { position, t ->
                        when {
                            // Codes 0 to 4 each map to one provider, and any other code falls back
                            // to the text layout, e.g. type 7 renders as text.
                            t.type == 0 -> ChatRecordTextProvider::class.java
                            t.type == 1 -> ChatRecordFileProvider::class.java
                            t.type == 2 -> ChatRecordImageProvider::class.java
                            t.type == 3 -> ChatRecordVideoProvider::class.java
                            t.type == 4 -> ChatRecordVoiceProvider::class.java

                            else -> ChatRecordTextProvider::class.java
                        }
                    }

        }

        recycler_view.adapter = mMultiTypeAdapter
        mMultiTypeAdapter.notifyDataSetChanged()

        // Needs at least one message and assumes the list is in time order; for example, first
        // 2019-03-01 and last 2019-03-05 give "2019-03-01~2019-03-05".
        val dateTime = "${StringUtils.formatTime(mMessages.get(0).createTime, "yyyy-MM-dd")}~" +
                "${StringUtils.formatTime(mMessages.get(mMessages.size - 1).createTime, "yyyy-MM-dd")}"
        tv_time.text = dateTime
    }

    override fun onPause() {
        // Pauses playback so a voice message stops when the screen leaves the foreground.
        AudioPlayer.getInstance(this@ChatRecordShareActivity).processPauseRequest()
        super.onPause()
    }

    override fun onDestroy() {

        EventBus.getDefault().unregister(this)
        AudioPlayer.getInstance(this).onDestroy()

        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chat_record_share
    }


}
