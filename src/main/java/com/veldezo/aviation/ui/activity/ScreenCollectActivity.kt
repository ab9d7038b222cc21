/*
 * Lists the user's collect entries, filtered by the category passed in the launching intent, and
 * renders each entry through one of several item binders. onContentChanged registers the binder
 * chooser, wires the tap and long-press handlers, and starts a single load, which fills mAllItems
 * from the presenter and copies the filtered subset into mItems, the list backing the adapter. For
 * type-1 entries, the content is a JSON list of MoreMessageModel, and its first element decides
 * how the entry is bound, filtered and opened. A tap opens a viewer chosen by content type, and a
 * long press offers forward or delete.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Vibrator
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.ChatCollectionProvider
import com.veldezo.aviation.adapter.EmptyCollectionProvider
import com.veldezo.aviation.adapter.FileConfirmationProvider
import com.veldezo.aviation.adapter.FriendsCircleCollectionProvider
import com.veldezo.aviation.adapter.ImageCollectionProvider
import com.veldezo.aviation.adapter.MoreMessageModel
import com.veldezo.aviation.adapter.VideoCollectionProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnRecyclerItemClickListener
import com.veldezo.aviation.model.CircleModel
import com.veldezo.aviation.model.CollectModel
import com.veldezo.aviation.presenter.UserPresenter
import com.veldezo.aviation.utils.FileUtils
import com.veldezo.aviation.utils.Toasts

import io.rong.imkit.utils.FileTypeUtils

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_list.*

import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

class ScreenCollectActivity : BaseActivity() {
    /**
     * Read from the "type" extra, defaulting to 1. The value 2 keeps pictures and videos, 3 keeps
     * type-7 entries, 4 keeps type-8 entries, and any other value falls through to the file filter
     * in getCollectList.
     */
    private val mType by lazy {
        intent.getIntExtra("type", 1)
    }
    private val mUserPresenter by lazy {
        UserPresenter(this)
    }
    private var isEdit = false
    /**
     * The class linker overwrites this on every index call, so it holds the type of the most
     * recently linked entry. showListDialog reads it to decide whether forwarding is offered.
     */
    private var type = 0
    /**
     * Holds the full unfiltered result of the last load.
     */
    private val mAllItems by lazy { ArrayList<CollectModel>() }
    /**
     * The adapter is built on this exact list, so it must be changed in place (clear, addAll,
     * removeAt) followed by a notify call. Replacing the reference would leave the adapter showing
     * the old list.
     */
    private val mItems by lazy { ArrayList<CollectModel>() }
    private val mMultiTypeAdapter by lazy {
        MultiTypeAdapter(mItems)
    }
    private val mFileConfirmationProvider by lazy { FileConfirmationProvider() }
    private val mImageCollectionProvider by lazy { ImageCollectionProvider() }
    private val mVideoCollectionProvider by lazy { VideoCollectionProvider() }
    private val mChatCollectionProvider by lazy { ChatCollectionProvider() }
    private val mFriendsCircleCollectionProvider by lazy { FriendsCircleCollectionProvider() }

    override fun getLayoutId(): Int = R.layout.activity_list

    override fun onContentChanged() {
        super.onContentChanged()
        setTitle("收藏列表")
        // One model class maps to several binders, and the linker below picks the binder per item.
        // Every binder class it returns must be one of the instances registered in this call.
        mMultiTypeAdapter.register(CollectModel::class.java)
                .to(mFileConfirmationProvider, mImageCollectionProvider,
                        mVideoCollectionProvider, mChatCollectionProvider, mFriendsCircleCollectionProvider,
                        EmptyCollectionProvider())
                .withClassLinker(object : ClassLinker<CollectModel> {
                    override fun index(position: Int, t: CollectModel): Class<out ItemViewBinder<CollectModel, *>> {
                        type = t.type
                        return when (t.type) {
                            1 -> {
                                // The content must parse to a non-empty list, because only element
                                // 0 is inspected. An empty array would fail on list[0].
                                val list = Gson().fromJson<MutableList<MoreMessageModel>>(t.content, object : TypeToken<ArrayList<MoreMessageModel>>() {}.type)
                                //内容消息类型 1:文件消息,2:图片消息,3:视频消息
                                when (list[0].type) {
                                    2 -> ImageCollectionProvider::class.java
                                    3 -> VideoCollectionProvider::class.java
                                    1 -> FileConfirmationProvider::class.java
                                    else -> EmptyCollectionProvider::class.java
                                }
                            }
                            7 -> ChatCollectionProvider::class.java
                            8 -> FriendsCircleCollectionProvider::class.java
                            else -> EmptyCollectionProvider::class.java
                        }
                    }

                })
        recycler_view.adapter = mMultiTypeAdapter
        recycler_view.addOnItemTouchListener(object :OnRecyclerItemClickListener(recycler_view){
            override fun onItemClick(vh: RecyclerView.ViewHolder?, e: MotionEvent) {
                // The adapter position indexes mItems directly because the adapter is backed by
                // that list.
                val position = recycler_view.getChildAdapterPosition(vh?.itemView ?: throw NullPointerException())
                val item = mItems[position]
                onItemClick(item)
            }

            override fun onLongClick(vh: RecyclerView.ViewHolder?, e: MotionEvent) {
                val position = recycler_view.getChildAdapterPosition(vh?.itemView ?: throw NullPointerException())
                val item = mItems[position]
                showListDialog(position, item)
            }
        })
        layout_swipe_refresh.isEnabled = false
        progressbar.visibility = View.VISIBLE
        getCollectList()
    }

    private fun showListDialog(position: Int, data: CollectModel) {
        val alertDialog = AlertDialog.Builder(this)
        // Forwarding is offered only when the cached type is 1, 7 or 8. In that case index 0
        // forwards and index 1 deletes. With the single-entry list, which is 0 but the size is 1,
        // so the else branch deletes.
        val list: Array<CharSequence> = if (this.type == 1 || this.type == 7 || this.type == 8) arrayOf("转发", "删除") else arrayOf("删除")
        alertDialog.setItems(list) { _, which ->
            if (which == 0 && list.size == 2) {
                var intent = Intent(this, FileForwardActivity::class.java)
                intent.putExtra("data", data)
                startActivity(intent)
            } else {
                deleteCollect(position)
            }
        }
        alertDialog.create().show()
    }

    private fun deleteCollect(position: Int) {
        progressbar.visibility = View.VISIBLE
        // The row is removed from mItems only after the server call succeeds, using the position
        // captured at long-press time. mAllItems is left unchanged.
        addSubscribe(mUserPresenter.deleteCollect(mItems[position].id)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe({
                    mItems.removeAt(position)
                    mMultiTypeAdapter.notifyDataSetChanged()
                }, { ExceptionHandler.capture(it) }))
    }

    private fun vibrate() {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: throw NullPointerException()
        vibrator.vibrate(200)
    }

    private fun getCollectList() {
        // doOnTerminate hides the progress bar on both success and error. On error the lists keep
        // their previous contents.
        addSubscribe(mUserPresenter.getCollectList()
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe({
                    mAllItems.clear()
                    mAllItems.addAll(it)
                    val list = when (mType) {
                        //图片和视频
                        2 -> {
                            val collection = ArrayList<CollectModel>()
                            for (collectModel in mAllItems) {
                                // Only type-1 entries can qualify here. An entry is kept when its
                                // first element's content equals the "[小视频]" marker; otherwise
                                // screenFile(2, …) decides from the file name taken from the url.
                                val isVideo = if (collectModel.type == 1) {
                                    val list = Gson().fromJson<MutableList<MoreMessageModel>>(collectModel.content, object : TypeToken<ArrayList<MoreMessageModel>>() {}.type)
                                    if ("[小视频]" == list[0].content) true else {
                                        val url = list[0].url
                                        // A null url is passed to screenFile as an empty name, so
                                        // the icon lookup alone decides the result.
                                        if (url == null) screenFile(2, "") else screenFile(2, FileUtils.getFileName(url))
                                    }
                                } else {
                                    false
                                }
                                if (isVideo) collection.add(collectModel)
                            }
                            collection
                        }
                        //聊天记录
                        3 -> {
                            val collection = ArrayList<CollectModel>()
                            for (collectModel in mAllItems) {
                                if (collectModel.type == 7) collection.add(collectModel)
                            }
                            collection
                        }
                        //朋友圈
                        4 -> {
                            val collection = ArrayList<CollectModel>()
                            for (collectModel in mAllItems) {
                                if (collectModel.type == 8) collection.add(collectModel)
                            }
                            collection
                        }
                        //文件
                        else -> {
                            val collection = ArrayList<CollectModel>()
                            for (collectModel in mAllItems) {
                                // Despite the variable name, this flag means "keep as a file".
                                // Marker entries are always dropped, and other type-1 entries are
                                // kept only when screenFile(3, …) finds neither the picture icon
                                // nor the video icon. Non-type-1 entries are dropped.
                                val isVideo = if (collectModel.type == 1) {
                                    val list = Gson().fromJson<MutableList<MoreMessageModel>>(collectModel.content, object : TypeToken<ArrayList<MoreMessageModel>>() {}.type)
                                    if ("[小视频]" == list[0].content) false else {
                                        val url = list[0].url
                                        if (url == null) screenFile(3, "") else screenFile(3, FileUtils.getFileName(url))
                                    }
                                } else {
                                    false
                                }
                                if (isVideo) collection.add(collectModel)
                            }
                            collection
                        }
                    }
                    // The list is swapped in place so the adapter's reference stays valid, then
                    // fully redrawn.
                    mItems.clear()
                    mItems.addAll(list)
                    mMultiTypeAdapter.notifyDataSetChanged()
                }, { ExceptionHandler.capture(it) }))
    }

    private fun onItemClick(data: CollectModel) {
        if (data.type == 1) {
            val list = Gson().fromJson<MutableList<MoreMessageModel>>(data.content, object : TypeToken<ArrayList<MoreMessageModel>>() {}.type)
            when (list[0].type) {
                //视频
                3 -> {
                    val uri = Uri.parse(list[0].url)
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(uri, "video/*")
                    startActivity(intent)
                }
                //图片
                2 -> {
                    ViewPhotoActivity.start(this, list[0].url)
                }
                else -> {
                    // A null or empty url cannot be downloaded, so a toast is shown instead of
                    // opening the download screen.
                    if (!TextUtils.isEmpty(list[0].url)) {
                        FileDownloadActivity.start(this, list[0].url)
                    } else {
                        Toasts.show("文件出错，请删除后重新收藏")
                    }
                }
            }
        } else if (data.type == 7) {
            // The raw content string is handed over unparsed for type 7, while type 8 content is
            // parsed as a CircleModel JSON object first. Other types do nothing on tap.
            ChatRecordShareActivity.start(this, data.content)
        } else if (data.type == 8) {
            var model = Gson().fromJson(data.content, CircleModel::class.java)
            CircleDetailActivity.start(this, model, true)
        }
    }

    //type 为 2 时，筛选图片和视频文件
    //type 为其他值时，筛选除视频和图片以外的文件
    private fun screenFile(type: Int, name: String): Boolean {
        // Classifies a file by comparing the icon resource id that FileTypeUtils returns for the
        // name against the picture and video icons. Type 1 always passes. Type 2 passes when
        // either icon matches. Any other type passes only when neither matches, so for a given
        // name the results of 2 and 3 are always opposite.
        var isFile = false

        when (type) {
            1 -> isFile = true
            2 -> //图片或小视频
                isFile = R.drawable.rc_file_icon_picture == FileTypeUtils.fileTypeImageId(name) ||
                        R.drawable.rc_file_icon_video == FileTypeUtils.fileTypeImageId(name)
            else -> //过滤除视频和图片的文件
                isFile = R.drawable.rc_file_icon_picture != FileTypeUtils.fileTypeImageId(name) &&
                        R.drawable.rc_file_icon_video != FileTypeUtils.fileTypeImageId(name)
        }
        return isFile
    }

    /**
     * These constants are the values start() puts into the "type" extra and that mType later
     * reads. TYPE_FILE (1) is also the default.
     */
    companion object {
        const val TYPE_FILE = 1
        const val TYPE_IMAGE = 2
        const val TYPE_CHAT = 3
        const val TYPE_CIRCLE = 4

        /**
         * Launches the screen with the requested category. Values other than 2, 3 and 4 show the
         * file filter.
         */
        fun start(context: Context, type: Int) {
            val intent = Intent(context, ScreenCollectActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
