/*
 * Binds each UserRoleModel to a nearby-person row: name and avatar come from the Rong user-info
 * cache, the distance comes from the model, and an optional post (cofMsg) fills a date, its text
 * and a three-column image grid. The follow label comes from the comma-separated followIds of the
 * injected UserStore, and a tap on it goes to the OnActionListListener. Each holder keeps its own
 * picture Items and MultiTypeAdapter, and each bind refills them. Injection runs in the
 * constructor, so mUserStore is set before any bind.
 */
package com.veldezo.aviation.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.UserRoleModel
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.StringUtils

import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.model.UserInfo

import javax.inject.Inject

import kotlinx.android.synthetic.main.item_nearly_person.view.*

import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class NearbyPersonProvider(context: Context, val onActionListListener: OnActionListListener) : ItemViewBinder<UserRoleModel, NearbyPersonProvider.ViewHolder>() {

    @Inject lateinit var mUserStore: UserStore

    /**
     * The cast throws ClassCastException unless the context is a BaseActivity, and injection must
     * finish before onBindViewHolder reads mUserStore.
     */
    init {
        (context as BaseActivity).component().inject(this)
    }
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): NearbyPersonProvider.ViewHolder {
        val view = inflater.inflate(R.layout.item_nearly_person, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: UserRoleModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        /**
         * Created once per holder and reused on every rebind, so stale entries are cleared before
         * refilling.
         */
        private val mPictureItems: Items by lazy { Items() }
        private val mPictureAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter(mPictureItems) }

        @SuppressLint("CheckResult")
        fun setupView(data: UserRoleModel) {
            val context = itemView.context
            val cofMsg = data.cofMsg
            // Null when the user is not in the local cache, so avatar and name are then cleared on
            // this bind.
            val userInfo: UserInfo? = RongUserInfoManager.getInstance().getUserInfo(data.id)
            if (userInfo != null) {
                GlideApp.with(itemView)
                        .load(userInfo.portraitUri)
                        .centerCrop()
                        .into(itemView.iv_avatar)
                itemView.tv_name.text = userInfo.name
            } else {
                GlideApp.with(itemView).clear(itemView.iv_avatar)
                itemView.tv_name.text = ""
            }
            // A distance of 500 shows as "500M以内".
            itemView.tv_distance.text = "${data.distance}M以内"
            // Without a post, the date, text and picture grid are all hidden; with one, date and
            // text are shown and the grid's visibility depends on whether there are images.
            if (cofMsg == null) {
                itemView.recycler_view_picture.visibility = View.GONE
                itemView.tv_create_time.visibility = View.GONE
                itemView.tv_content.visibility = View.GONE
            } else {
                itemView.tv_create_time.visibility = View.VISIBLE
                itemView.tv_content.visibility = View.VISIBLE
                itemView.tv_create_time.text = StringUtils.formatTime(cofMsg.createTime, "yyyy-MM-dd")
                itemView.tv_content.text = cofMsg.content
                itemView.recycler_view_picture.isFocusableInTouchMode = false
                itemView.recycler_view_picture.requestFocus()
                // Splitting on "|" turns "a.jpg|b.jpg" into two entries; this copy goes to the
                // PictureProvider, while mPictureItems below feeds the adapter.
                val list = arrayListOf<String>()
                if (!cofMsg.imgs.isNullOrEmpty()){
                    list.addAll(cofMsg.imgs?.split("|")!!)
                }
                mPictureAdapter.register(String::class.java, PictureProvider(list))
                itemView.recycler_view_picture.adapter = mPictureAdapter
                itemView.recycler_view_picture.layoutManager = GridLayoutManager(context, 3)
                // Clearing first keeps a recycled holder from showing the images of the row it
                // last displayed.
                mPictureItems.clear()
                if (cofMsg.imgs.isNullOrEmpty()) {
                    itemView.recycler_view_picture.visibility = View.GONE
                } else {
                    mPictureItems.addAll(cofMsg.imgs?.split("|")!!)//多图
                    mPictureAdapter.notifyDataSetChanged()
                    itemView.recycler_view_picture.visibility = View.VISIBLE
                }
            }
            val userRole = mUserStore.userRole
            // A null followIds leaves list null, which shows "未关注"; the match is against whole
            // tokens, so with "3,12" the id "1" is not followed but "12" is.
            val list = userRole.followIds?.split(",")
            val follow: String = if (list !=null && list.contains(data.id)){
                "已关注"
            } else {
                "未关注"
            }
            itemView.tv_circle_follow.text = follow
            itemView.tv_circle_follow.setOnClickListener {
                // adapterPosition is read when the click happens, not at bind time, so it follows
                // later moves of the row.
                onActionListListener.onActionList("", adapterPosition, data)
            }
        }
    }
}
