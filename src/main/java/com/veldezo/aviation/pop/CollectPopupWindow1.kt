/*
 * Shows one collection group as a full-screen popup: it loads the group's saved items into a
 * multi-type list, lets the group title be renamed and lets items be opened or dragged out of the
 * list. Loaded items go into mItems, and each item's type picks the provider that draws its row. A
 * first long press turns on edit mode and notifies the caller. A later long press starts a drag
 * whose touch events go to move, and a release outside the list sends editCollect for the pressed
 * item. Hiding the keyboard saves the title, and results reach the caller through onActionListener
 * with the GROUP or COLLECT keys.
 */
package com.veldezo.aviation.pop

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Vibrator
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.ChatCollectionProvider
import com.veldezo.aviation.adapter.FileConfirmationProvider
import com.veldezo.aviation.adapter.FriendsCircleCollectionProvider
import com.veldezo.aviation.adapter.ImageCollectionProvider
import com.veldezo.aviation.adapter.MoreMessageModel
import com.veldezo.aviation.adapter.VideoCollectionProvider
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.inter.OnRecyclerItemClickListener
import com.veldezo.aviation.model.CircleModel
import com.veldezo.aviation.model.CollectGroupModel
import com.veldezo.aviation.model.CollectModel
import com.veldezo.aviation.presenter.UserPresenter
import com.veldezo.aviation.ui.activity.ChatRecordShareActivity
import com.veldezo.aviation.ui.activity.CircleDetailActivity
import com.veldezo.aviation.ui.activity.FileDownloadActivity
import com.veldezo.aviation.ui.activity.ViewPhotoActivity
import com.veldezo.aviation.utils.KeyBoardUtils
import com.veldezo.aviation.utils.UIUtils
import com.veldezo.aviation.widget.CustomItemDecoration
import com.veldezo.aviation.widget.SwipeItemLayout

import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.EventBus

/**
 * Building the popup already starts the list load and wires every listener in init, so show is the
 * usual way in.
 */
class CollectPopupWindow1(private val anchorView: View, context: Context, private val mGroup: CollectGroupModel):BasePopupWindow() {
    private var mPageCount = 1
    private var mViewPageIndex = 0
    /**
     * This flag decides whether a long press enters edit mode (false) or starts a drag (true); the
     * providers' own isEdit flags are set separately.
     */
    private var isEdit = false
    /**
     * True from a drag-starting long press until the next finger-down or release; while true the
     * list's touch listener consumes events so the list does not scroll.
     */
    private var isDrag = false
    var onActionListener: OnActionListener?=null
    private val mUserPresenter by lazy {
        UserPresenter(context)}

    /**
     * Backing list of the adapter; each successful load replaces it wholesale, and its indexes are
     * the adapter positions used by the click and drag handlers.
     */
    private val mItems by lazy { arrayListOf<CollectModel>()}
    private val inflater by lazy {LayoutInflater.from(context)}

    private val mFileConfirmationProvider by lazy { FileConfirmationProvider() }

    private val mImageCollectionProvider by lazy { ImageCollectionProvider() }

    private val mVideoCollectionProvider by lazy { VideoCollectionProvider() }

    private val mChatCollectionProvider by lazy { ChatCollectionProvider() }
    private val mFriendsCircleCollectionProvider by lazy { FriendsCircleCollectionProvider() }

    private val mMultiTypeAdapter by lazy { MultiTypeAdapter(mItems) }
    /**
     * Inflated during property initialization, so it exists before the init block reads views from
     * it.
     */
    private val view =inflater.inflate(R.layout.pop_collect1,null)
    /**
     * Adapter position captured when a drag starts; -1 until the first drag.
     */
    private var fromPos =-1

    companion object {

        const val CONFIRM  = "CollectPopupWindow.CONFIRM"

        /**
         * With NO_GRAVITY at offset 0,0 and MATCH_PARENT size, the popup covers the whole window;
         * the listener is assigned before the window is shown.
         */
        fun show(view: View, group: CollectGroupModel, onActionListener: OnActionListener?=null):CollectPopupWindow1 {
            val context =view.context
            val window = CollectPopupWindow1(view, context, group)
            window.onActionListener =  onActionListener
            window.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
            return window
        }

        const val COLLECT  = "CollectPopupWindow.COLLECT"

        const val GROUP  = "CollectPopupWindow.GROUP"
    }

    init {
        // Focusable so the title EditText can receive keyboard input inside the popup.
        contentView = view
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.MATCH_PARENT
        isFocusable = true
        animationStyle = R.style.AppTheme_PopStyle
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // layout_pop's edges are in its parent's coordinates, matching event.x/y on this
                // root view; for example, with top 200 and bottom 1400, a release at y 1500
                // dismisses the popup, while one at y 800 does not.
                val height = view.findViewById<LinearLayout>(R.id.layout_pop).top
                val bottom = view.findViewById<LinearLayout>(R.id.layout_pop).bottom
                val left = view.findViewById<LinearLayout>(R.id.layout_pop).left
                val right = view.findViewById<LinearLayout>(R.id.layout_pop).right
                val y = event.y
                val x = event.x
                if (event.action == MotionEvent.ACTION_UP) {
                    if (x < left || x > right || y < height || y > bottom) {
                       dismiss()
                    }
                }
                // Returning true consumes every background touch, so only a release outside
                // layout_pop reaches dismiss.
                return true
            }
        })
        // Stays visible until the doOnTerminate in getCollectList hides it.
        val progressBar = view.findViewById<ProgressBar>(R.id.progressbar)
        progressBar.visibility = View.VISIBLE
        getCollectList()
        view.findViewById<EditText>(R.id.edit_title).setText(mGroup.groupName)
        view.findViewById<EditText>(R.id.edit_title).isCursorVisible = false
        // A growth of the container's bottom by more than 20 px (for example 900 to 1800) is read
        // as the keyboard closing, which hides the cursor and saves the title; oldBottom 0 skips
        // the first layout pass, and any shrink shows the cursor.
        view.findViewById<RelativeLayout>(R.id.layout_container).addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (bottom - oldBottom > 20 && oldBottom != 0){
                //键盘收起
                KeyBoardUtils.closeKeybord(view.findViewById<EditText>(R.id.edit_title), context)
                view.findViewById<EditText>(R.id.edit_title).isCursorVisible = false
                editCollectGroup()
            }else if(bottom < oldBottom ){
                //键盘弹起
                view.findViewById<EditText>(R.id.edit_title).isCursorVisible = true
            }
        }
        // All providers draw rows in edit style from the start, independent of the isEdit field.
        mFileConfirmationProvider.isEdit=true
        mImageCollectionProvider.isEdit=true
        mVideoCollectionProvider.isEdit=true
        mChatCollectionProvider.isEdit=true
        mFriendsCircleCollectionProvider.isEdit=true
        // The linker maps item types 0 to 6 and every unlisted type to FileConfirmationProvider, 7
        // to ChatCollectionProvider and 8 to FriendsCircleCollectionProvider; as written it never
        // returns the image or video provider.
        mMultiTypeAdapter.register(
            CollectModel::class.java)
            .to(mFileConfirmationProvider,
                mImageCollectionProvider,
                mVideoCollectionProvider,
                mChatCollectionProvider,
                mFriendsCircleCollectionProvider)
            .withClassLinker { _, item ->
                when(item.type){
                    0,1,2,3,4,5,6->{
                        FileConfirmationProvider::class.java
                    }
                    7->{
                        ChatCollectionProvider::class.java
                    }
                    8->{
                        FriendsCircleCollectionProvider::class.java
                    }
                    else->{
                        FileConfirmationProvider::class.java
                    }
                }
            }
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = mMultiTypeAdapter
        view.findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(CustomItemDecoration(context))
        view.findViewById<RecyclerView>(R.id.recycler_view).addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(context))
        view.findViewById<RecyclerView>(R.id.recycler_view).addOnItemTouchListener(object : OnRecyclerItemClickListener(view.findViewById<RecyclerView>(R.id.recycler_view)) {
            override fun onItemClick(viewHolder: RecyclerView.ViewHolder?, e: MotionEvent) {
                val rv = view.findViewById<RecyclerView>(R.id.recycler_view)
                val position = rv.getChildAdapterPosition(
                    viewHolder!!.itemView
                )
                // The adapter position indexes mItems directly, so the list and adapter must stay
                // in step.
                val data =mItems[position]
                val tagLayout = viewHolder.itemView.findViewById<View>(R.id.layout_tag)
                val rect = UIUtils.calcViewScreenLocation(tagLayout)
                // The tag area's rectangle is in screen coordinates, so it is tested with
                // rawX/rawY; a tap inside it posts the item on EventBus, and a tap anywhere else
                // opens the item.
                if (!rect.contains(e.rawX, e.rawY)) {
                    this@CollectPopupWindow1.onItemClick(data)
                }else{
                    EventBus.getDefault().post(data)
                }
            }

            override fun onLongClick(viewHolder: RecyclerView.ViewHolder?, e: MotionEvent) {
               // First long press: switches every provider to edit mode, redraws the rows and
               // tells the caller through onAction with true.
               if(!isEdit){
                   isEdit=true
                   mFileConfirmationProvider!!.isEdit = isEdit
                   mImageCollectionProvider!!.isEdit = isEdit
                   mVideoCollectionProvider!!.isEdit = isEdit
                   mChatCollectionProvider!!.isEdit = isEdit
                   mFriendsCircleCollectionProvider!!.isEdit = isEdit
                   vibrate()
                   mMultiTypeAdapter.notifyDataSetChanged()
                   onActionListener?.onAction("",true)
               }else{
                   // Later long presses start a drag: the floating tv_space marker appears and the
                   // pressed row's position is kept for the release in move.
                   val rv = view.findViewById<RecyclerView>(R.id.recycler_view)
                   if (viewHolder == null) throw NullPointerException()
                   val position = rv.getChildAdapterPosition(
                       viewHolder.itemView
                   )
                   view.findViewById<ImageView>(R.id.tv_space).visibility=View.VISIBLE
                   isDrag = true
                   vibrate()
                   fromPos=position
               }


            }

            // Any new finger-down cancels a drag that was not released normally.
            override fun onDownClick(viewHolder: RecyclerView.ViewHolder?) {
                 isDrag=false
            }
        })
        view.findViewById<RecyclerView>(R.id.recycler_view).setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Every list touch moves the marker; returning isDrag lets the list scroll only
                // when no drag is active.
                move(event)
                return isDrag
            }
        })

        view.findViewById<TextView>(R.id.tv_add).setOnClickListener {
            dismiss()
        }
    }

    private fun move(event: MotionEvent) {
        // Centers the marker on the finger, shifting y up by the status bar because raw
        // coordinates include it; for example rawY 800, height 100 and status bar 60 give y 690.
        view.findViewById<ImageView>(R.id.tv_space).x = event.rawX - view.findViewById<ImageView>(R.id.tv_space).width / 2
        view.findViewById<ImageView>(R.id.tv_space).y = event.rawY - view.findViewById<ImageView>(R.id.tv_space).height / 2 - UIUtils.getStatusBarHeight(view.context)

        if (event.action == MotionEvent.ACTION_UP && isDrag) {
            val rawX =event.rawX
            val rawY = event.rawY

            val rect = UIUtils.calcViewScreenLocation(view.findViewById<RecyclerView>(R.id.recycler_view))
            // Releasing outside the list's screen rectangle sends the edit request for fromPos;
            // releasing inside makes the original row visible again.
            if (!rect.contains(rawX, rawY)) {
                //编辑
                editCollect(fromPos)
            }else{
                view.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(fromPos)?.itemView?.visibility=View.VISIBLE
            }
            isDrag = false
        }

        // Keeps the marker's visibility in step with isDrag after each event, hiding it once a
        // release clears the flag.
        if (isDrag){
            view.findViewById<ImageView>(R.id.tv_space).visibility=View.VISIBLE
        }else{
            view.findViewById<ImageView>(R.id.tv_space).visibility=View.GONE

        }
    }
    /**
     * Reloads the whole group; refushData does the same.
     */
    fun updateData(){
        getCollectList()
    }

    private fun onItemClick(data: CollectModel) {
        if (data.type == 1) {
            val messageModel: List<MoreMessageModel> = Gson().fromJson(data.content, object : TypeToken<List<MoreMessageModel>>() {}.type)
            when (messageModel[0].type) {

                2 -> {
                    ViewPhotoActivity.start(view.context, messageModel[0].url)
                }

                3 -> {
                    val uri = Uri.parse(messageModel[0].url)
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(uri,"video/*")
                    view.context.startActivity(intent)
                }

                else -> {
                    FileDownloadActivity.start(view.context, messageModel[0].url)
                }
            }
        } else if (data.type == 7) {
            // Chat records pass the raw content string on, while circle posts are parsed into a
            // CircleModel first; any other type opens nothing.
            ChatRecordShareActivity.start(view.context,data.content)
        } else if (data.type == 8) {
            val mData = Gson().fromJson(data.content, CircleModel::class.java)
            CircleDetailActivity.start(view.context, mData, true)
        }
    }
    fun refushData(){
        getCollectList()
    }
    internal fun getCollectList() {
        // doOnTerminate hides the progress bar on both success and error; errors are only printed,
        // so the list keeps its previous contents.
        val disposable = mUserPresenter.getCollectList(mGroup.id)
            .doOnTerminate {
                view.findViewById<ProgressBar>(R.id.progressbar).visibility =View.GONE
            }
            .subscribe({
                    mItems.clear()
                    mItems.addAll(it)
                    mMultiTypeAdapter.notifyDataSetChanged()
            }, Throwable::printStackTrace)
        // The subscription is handed to addSubscribe rather than kept here.
        addSubscribe(disposable)
    }

  private fun editCollectGroup(){
      val title = view.findViewById<EditText>(R.id.edit_title).text.toString()
      // An empty title restores the current group name and sends no request.
      if (title.isEmpty()){
          view.findViewById<EditText>(R.id.edit_title).setText(mGroup.groupName)
          return
      }
      val disposable = mUserPresenter.editCollectGroup(mGroup.id,title)
          .subscribe({
              mGroup.groupName
              onActionListener?.onAction(GROUP,"")
          }, Throwable::printStackTrace)
      addSubscribe(disposable)
  }

    /**
     * Removes the row locally on success, then reloads the full list from the server.
     */
    private fun deleteCollect(position: Int) {
        view.findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        val disposable = mUserPresenter.deleteCollect(mItems[position].id)
            .doOnTerminate {
                view.findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
            }
            .subscribe({
                mItems.removeAt(position)
                updateData()
            }, Throwable::printStackTrace)
        addSubscribe(disposable)
    }
    private fun editCollect(position: Int) {
        view.findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        // Reads the item id at call time, so position must still be valid in mItems; on success
        // the row is removed with an animated notify, the list is reloaded and the caller gets
        // COLLECT.
        val disposable = mUserPresenter.editCollect(mItems[position].id,"0")
            .doOnTerminate {
                view.findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
            }
            .subscribe({
                mItems.removeAt(position)
                mMultiTypeAdapter.notifyItemRemoved(position)
                updateData()
                onActionListener?.onAction(COLLECT,"")
            }, Throwable::printStackTrace)
        addSubscribe(disposable)
    }

    private fun vibrate() {
        // Vibrates for 200 ms, throwing if the vibrator service is not available.
        val vibrator = contentView.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        if (vibrator == null) {
            throw NullPointerException()
        } else {
            vibrator.vibrate(200)
        }
    }


}
