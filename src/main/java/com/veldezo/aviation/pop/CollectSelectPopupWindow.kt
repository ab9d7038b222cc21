/*
 * Shows a full-screen popup that lists the user's saved collections so that some can be picked and
 * added to the given group. Creating the popup loads the list from UserPresenter into mItems, and
 * MultiTypeAdapter renders it through one of five binders chosen per item. A tap on a row, or a
 * "CollectClick" callback from a binder, flips that item's isSelect flag. Confirm sends the ids of
 * the selected items to the group and then notifies onActionListener; cancel or a release outside
 * the content dismisses the popup.
 */
package com.veldezo.aviation.pop

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.ChatCollectionProvider
import com.veldezo.aviation.adapter.FileConfirmationProvider
import com.veldezo.aviation.adapter.FriendsCircleCollectionProvider
import com.veldezo.aviation.adapter.ImageCollectionProvider
import com.veldezo.aviation.adapter.MoreMessageModel
import com.veldezo.aviation.adapter.VideoCollectionProvider
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.inter.OnRecyclerItemClickListener
import com.veldezo.aviation.model.CollectGroupModel
import com.veldezo.aviation.model.CollectModel
import com.veldezo.aviation.presenter.UserPresenter
import com.veldezo.aviation.utils.Toasts
import com.veldezo.aviation.widget.MaskTextView

import me.drakeet.multitype.MultiTypeAdapter

/**
 * Implements OnActionListListener because every binder registered below is built with this popup
 * as its callback, so their actions arrive in onActionList.
 */
class CollectSelectPopupWindow(context: Context, val group: CollectGroupModel) : BasePopupWindow(), OnActionListListener {

    private val mUserPresenter by lazy {
        UserPresenter(context)
    }

    /**
     * Shared by the adapter, the two selection toggles and addCollectionsToGroup, which reads each
     * item's isSelect flag to build the request.
     */
    private val mItems by lazy {
        arrayListOf<CollectModel>()
    }

    private val mMultiTypeAdapter by lazy {
        MultiTypeAdapter(mItems)
    }

    companion object {
        /**
         * The listener is assigned after showAtLocation, but it is only called once the add
         * request succeeds, so it is set in time.
         */
        fun show(view: View, group: CollectGroupModel, onActionListener: OnActionListener? = null): CollectSelectPopupWindow {
            val collectSelectPopupWindow = CollectSelectPopupWindow(view.context, group)
            collectSelectPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
            collectSelectPopupWindow.onActionListener = onActionListener
            return collectSelectPopupWindow
        }
    }


    var onActionListener: OnActionListener? = null
    /**
     * Inflated with a null parent, so the popup's size comes from the MATCH_PARENT width and
     * height set in init.
     */
    private val view: View = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE).let {
        (it as LayoutInflater).inflate(R.layout.pop_collect_select, null)
    }

    init {
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT

        isFocusable = true

        animationStyle = R.style.AppTheme_PopStyle

        // Dismiss when a touch is released outside the content layout
        view.setOnTouchListener { _, event ->
            val top = view.findViewById<LinearLayout>(R.id.layout_pop).top
            val bottom = view.findViewById<LinearLayout>(R.id.layout_pop).bottom
            val left = view.findViewById<LinearLayout>(R.id.layout_pop).left
            val right = view.findViewById<LinearLayout>(R.id.layout_pop).right
            val x = event.x
            val y = event.y
            // Only ACTION_UP is checked, and the listener returns true, so the root view consumes
            // every touch event it receives.
            if (event.action == MotionEvent.ACTION_UP) {
                if (x < left || x > right || y < top || y > bottom) {
                    dismiss()
                }
            }
            true
        }

        // One model class maps to five binders, and the linker picks one for each item. For
        // example, type 1 whose first message has type 3 gives VideoCollectionProvider, type 7
        // gives ChatCollectionProvider, and any other type, such as 4, gives
        // FriendsCircleCollectionProvider.
        mMultiTypeAdapter.register(CollectModel::class.java)
                .to(FileConfirmationProvider(true, this),
                        ImageCollectionProvider(true, this),
                        VideoCollectionProvider(true, this),
                        ChatCollectionProvider(true, this),
                        FriendsCircleCollectionProvider(true, this))
                .withClassLinker { _, c: CollectModel ->
                    // Message collections pick their binder from the first message's type
                    if (c.type == 1) {
                        // The content is parsed as a JSON array each time the linker runs, and its
                        // first element is read directly, so a type 1 item needs content that
                        // decodes to a non-empty list.
                        val gson = Gson()
                        val mores = gson.fromJson<ArrayList<MoreMessageModel>>(c.content,
                                object : TypeToken<ArrayList<MoreMessageModel>>() {}.type)
                        when (mores[0].type) {
                            2 -> ImageCollectionProvider::class.java
                            3 -> VideoCollectionProvider::class.java
                            else -> FileConfirmationProvider::class.java
                        }
                    } else if (c.type == 7) {
                        ChatCollectionProvider::class.java
                    } else {
                        FriendsCircleCollectionProvider::class.java
                    }
                }

        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = mMultiTypeAdapter
        view.findViewById<RecyclerView>(R.id.recycler_view)
                .addOnItemTouchListener(object : OnRecyclerItemClickListener(view.findViewById(R.id.recycler_view)) {
                    override fun onItemClick(viewHolder: RecyclerView.ViewHolder?, e: MotionEvent) {
                        // Maps the tapped view back to its adapter position, which matches the
                        // index in mItems because the adapter wraps that same list.
                        val index = view.findViewById<RecyclerView>(R.id.recycler_view)
                                .getChildAdapterPosition(viewHolder!!.itemView)
                        mItems[index].isSelect = !mItems[index].isSelect
                        mMultiTypeAdapter.notifyDataSetChanged()
                    }
                })


        // Shown before the request starts. The doOnTerminate in getCollectList hides it on both
        // success and error.
        view.findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        getCollectList()

        view.findViewById<MaskTextView>(R.id.btn_confirm).setOnClickListener {
            addCollectionsToGroup()
        }
        view.findViewById<MaskTextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Any other action string is ignored, and position is used directly as an index into mItems.
     */
    override fun onActionList(action: String, position: Int, any: Any?) {
        when (action) {
            "CollectClick" -> {
                mItems[position].isSelect = !mItems[position].isSelect
                mMultiTypeAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun getCollectList() {
        val disposable = mUserPresenter.getCollectList("0")
                .doOnTerminate {
                    view.findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                }
                .subscribe({
                    // The response replaces the whole list, which also drops any earlier
                    // selections. On error the list stays as it was.
                    mItems.clear()
                    mItems.addAll(it)
                    mMultiTypeAdapter.notifyDataSetChanged()
                }, {
                    ExceptionHandler.capture(it)
                })
        // Hands the subscription to the base class.
        addSubscribe(disposable)
    }

    /**
     * Gathers the ids of the selected items in list order. If none are selected, it shows a toast
     * and sends no request.
     */
    private fun addCollectionsToGroup() {
        val list = arrayListOf<String>()
        for (item in mItems) {
            if (item.isSelect) {
                list.add(item.id)
            }
        }
        if (list.isEmpty()) {
            Toasts.show("请选择收藏")
            return
        }

        val disposable = mUserPresenter.addCollectionsToGroup(group.id, list)
                .doOnTerminate {
                    view.findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                }
                .subscribe({
                    // The listener gets two empty strings, and the popup closes only on success,
                    // so after an error it stays open and the confirm button can be pressed again.
                    onActionListener?.onAction("", "")
                    dismiss()
                }, {
                    ExceptionHandler.capture(it)
                })
        addSubscribe(disposable)
    }

}
