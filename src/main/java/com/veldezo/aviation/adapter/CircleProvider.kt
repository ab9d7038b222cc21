/*
 * Binds one circle post into an item_circle row of a MultiType list: the author's name and avatar
 * come from the Rong IM user cache, while text, time and counts come from the CircleModel. Nested
 * grids show the post's pictures and up to three visible replies. The constructor injects
 * UserStore through the hosting BaseActivity's component, so the context passed in must be a
 * BaseActivity. onBindViewHolder hands each item to ViewHolder.setupView, which sets both states
 * of each conditional view because holders are recycled. Row and delete clicks go back to the
 * caller through OnActionListListener with an action key, the adapter position and the post.
 */
package com.veldezo.aviation.adapter

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.CircleCommentModel
import com.veldezo.aviation.model.CircleModel
import com.veldezo.aviation.store.preference.ConfigStore
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.ui.activity.UserDetailActivity
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.TimeUtils

import io.rong.imkit.userInfoCache.RongUserInfoManager

import javax.inject.Inject

import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 发现子项
 */
class CircleProvider(context: Context, val onActionListListener: OnActionListListener) : ItemViewBinder<CircleModel, CircleProvider.ViewHolder>() {
    /**
     * Filled by the inject call in init and read in setupView to tell whether the current user
     * wrote the post.
     */
    @Inject
    lateinit var mUserStore: UserStore

    /**
     * The cast throws ClassCastException if the provider is built with a context that is not a
     * BaseActivity.
     */
    init {
        (context as BaseActivity).component().inject(this)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CircleProvider.ViewHolder {
        // attachToRoot is false, so the RecyclerView rather than the inflater attaches the row to
        // its parent.
        val view: View = inflater.inflate(R.layout.item_circle, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: CircleProvider.ViewHolder, item: CircleModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Created once per holder and reused on every bind, so setupView clears it before
         * refilling.
         */
        private val mPictureItems by lazy { Items() }

        private val mPictureAdapter by lazy { MultiTypeAdapter(mPictureItems) }

        private val mCommentItems by lazy { Items() }
        /**
         * Holds every reply that passes the visibility filter. mCommentItems takes only the first
         * three of these, while the count label uses this list's full size.
         */
        private val mCommentItems2 by lazy { Items() }
        private val mCommentAdapter by lazy { MultiTypeAdapter(mCommentItems) }

        fun setupView(data: CircleModel) {
            val context: Context = itemView.context
            // The lookup is keyed by the post author's roleId. A null result blanks the avatar and
            // name so a recycled row does not keep another author's values.
            val userInfo = RongUserInfoManager.getInstance().getUserInfo(data.roleId)
            if (userInfo != null) {
                GlideApp.with(itemView)
                        .load(userInfo.portraitUri)
                        .centerCrop()
                        .into(itemView.findViewById<RoundedImageView>(R.id.iv_avatar))
                itemView.findViewById<TextView>(R.id.tv_name).text = userInfo.name
            } else {
                GlideApp.with(itemView).clear(itemView.findViewById<RoundedImageView>(R.id.iv_avatar))
                itemView.findViewById<TextView>(R.id.tv_name).text = ""
            }
            itemView.findViewById<TextView>(R.id.tv_create_time).text = TimeUtils.timeStamp2Date(data.createTime, 1)
            itemView.findViewById<TextView>(R.id.tv_content).text = data.content
            itemView.findViewById<TextView>(R.id.tv_circle_comment).text = data.replyCount.toString()
            itemView.findViewById<TextView>(R.id.tv_circle_vote).text = data.starCount.toString()
            itemView.findViewById<TextView>(R.id.tv_circle_collect).text = data.collectCount.toString()

            val userRole = mUserStore.userRole
            // Only the post's author sees the visibility label and delete button. limitedLevel 2
            // or 3 gives the partial-visibility text, and any other level gives an empty label.
            if (userRole.id == data.roleId) {
                itemView.findViewById<TextView>(R.id.tv_limited).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_delete).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_limited).text = if (data.limitedLevel == 2 || data.limitedLevel == 3) "部分可见" else ""

                itemView.findViewById<TextView>(R.id.tv_delete).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        onActionListListener.onActionList(DELETE, adapterPosition, data)
                    }
                })
            } else {
                itemView.findViewById<TextView>(R.id.tv_limited).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_delete).visibility = View.GONE
                // A no-op listener replaces any DELETE listener this holder kept from an earlier
                // bind.
                itemView.findViewById<TextView>(R.id.tv_delete).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                    }
                })
            }

            itemView.findViewById<RecyclerView>(R.id.recycler_view_picture).isFocusableInTouchMode = false
            itemView.findViewById<RecyclerView>(R.id.recycler_view_picture).requestFocus()

            val pics = ArrayList<String>()
            val imgs: String? = data.imgs
            // imgs is a '|'-separated path string. For example, "a.jpg|b.jpg" gives two entries,
            // and null or empty gives none.
            if (!imgs.isNullOrEmpty()) {
                pics.addAll(imgs.split("|"))
            }
            // PictureProvider gets its own copy of the path list, built apart from mPictureItems.
            // The binder is registered again on every bind.
            mPictureAdapter.register(String::class.java, PictureProvider(pics))

            itemView.findViewById<RecyclerView>(R.id.recycler_view_picture).adapter = mPictureAdapter
            // The picture grid has three columns, so four pictures fill one full row and one
            // single cell.
            val manager = GridLayoutManager(context, 3)
            itemView.findViewById<RecyclerView>(R.id.recycler_view_picture).layoutManager = manager
            mPictureItems.clear()
            val imgs1: String? = data.imgs
            // Null or empty imgs hides the grid and leaves mPictureItems empty after the clear
            // above.
            if (imgs1.isNullOrEmpty()) {
                itemView.findViewById<RecyclerView>(R.id.recycler_view_picture).visibility = View.GONE
            } else {
                mPictureItems.addAll(imgs1.split("|"))
                mPictureAdapter.notifyDataSetChanged()
                itemView.findViewById<RecyclerView>(R.id.recycler_view_picture).visibility = View.VISIBLE
            }

            itemView.findViewById<RecyclerView>(R.id.recycler_view_comment).isFocusableInTouchMode = false
            itemView.findViewById<RecyclerView>(R.id.recycler_view_comment).requestFocus()

            // The comment binder receives the post author's roleId.
            mCommentAdapter.register(CircleCommentModel::class.java, CircleCommentProvider(data.roleId))
            itemView.findViewById<RecyclerView>(R.id.recycler_view_comment).adapter = mCommentAdapter

            mCommentItems.clear()
            mCommentItems2.clear()
            // A reply is kept only if the current user wrote it or its roleId matches a
            // friendRoleId in ConfigStore.mFriendList. When that list is null, only the current
            // user's replies pass.
            if (data.replies != null && !data.replies.isNullOrEmpty()) {
                data.replies.forEach {
                    if (it.roleId == UserStore(itemView.context).getUserRole().id) {
                        mCommentItems2.add(it)
                    } else {
                        val model = ConfigStore.mFriendList?.firstOrNull { item -> it.roleId == item.friendRoleId }
                        if (model != null) {
                            mCommentItems2.add(it)
                        }
                    }
                }

                // The label counts all kept replies. For example, with 5 kept the label shows 5,
                // while the list shows 3.
                itemView.findViewById<TextView>(R.id.tv_circle_comment_count).text = context.getString(R.string.circle_comment_count, mCommentItems2.size)
                // Only indices 0, 1 and 2 pass, so at most three replies are shown.
                mCommentItems.addAll(mCommentItems2.filterIndexed { i, p -> i < 3 })
                mCommentAdapter.notifyDataSetChanged()
                // The comment block is visible only when at least one reply passed the filter.
                if (!mCommentItems.isNullOrEmpty()) {
                    itemView.findViewById<LinearLayout>(R.id.layout_comment).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<LinearLayout>(R.id.layout_comment).visibility = View.GONE
                }
            } else {
                itemView.findViewById<LinearLayout>(R.id.layout_comment).visibility = View.GONE
            }

            // 用户详情
            itemView.findViewById<RoundedImageView>(R.id.iv_avatar)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // This opens the detail screen of the post's author, not of the
                            // current user.
                            UserDetailActivity.start(context, data.roleId)
                        }
                    })

            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // adapterPosition is read when the click happens, so it reflects the row's
                    // current place. It is RecyclerView.NO_POSITION (-1) while the row is being
                    // removed.
                    onActionListListener.onActionList(CLICK, adapterPosition, data)
                }
            })
        }
    }

    /**
     * These are the action keys passed to OnActionListListener.onActionList. The code shown sends
     * CLICK and DELETE.
     */
    companion object {
        const val CLICK = "CircleProvider.CLICK"
        const val DELETE = "CircleProvider.DELETE"
        const val COLLECT = "CircleProvider.COLLECT"
    }
}
