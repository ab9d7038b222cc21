/*
 * Shows a friend's wish tree: the tree's growth stage and experience progress, and up to three
 * wish cards that can be opened in a popup. The two ids from start() are read lazily from the
 * intent; when the layout is attached, onContentChanged positions the views, loads the friend's
 * name and avatar from the Rong user cache, and requests the tree through TreePresenter. The
 * response sets the rank labels, the progress bar and each card slot. The activity stays
 * registered on the Rong EventBus until onDestroy, so an updated UserInfo for the same role id
 * refreshes the header.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.model.WishCardModel
import com.veldezo.aviation.pop.WishPopupWindow
import com.veldezo.aviation.presenter.TreePresenter
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.StringUtils

import io.rong.eventbus.EventBus
import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.model.UserInfo

import kotlinx.android.synthetic.main.activity_friend_wish_tree.*

import org.joda.time.DateTime

class FriendWishTreeActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_friend_wish_tree
    }

    /**
     * Both ids come from the extras written by start(); getStringExtra gives null if an extra is
     * absent.
     */
    private val mUserId by lazy { intent.getStringExtra("userId") }
    private val mRoleId by lazy { intent.getStringExtra("roleId") }
    private val mTreePresenter: TreePresenter by lazy { TreePresenter(this) }

    companion object {

        fun start(context: Context, userId: String, roleId: String) {
            val intent = Intent(context, FriendWishTreeActivity::class.java)
            intent.putExtra("userId", userId)
            intent.putExtra("roleId", roleId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration happens before super.onCreate, so it is already in place when the content
        // is set and onContentChanged runs. The isRegistered check stops a second registration on
        // the same bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onCreate(savedInstanceState)
    }

    public override fun onContentChanged() {
        super.onContentChanged()
        setTitle(getString(R.string.friend_tree))
        // Places the outer layer at 42% of the background image's height, so it sits over the
        // lower part of that image.
        rl_outer_layer.y = img_friend_bg.imgHeight * 0.42f
        img_back_tree.setOnClickListener { v -> finish() }
        handlerUserInfo()
        // Both loads start every time the content changes, not only once.
        getTreeCards()
    }

    /**
     * The request is handed to addSubscribe, and any error goes to ExceptionHandler.capture.
     * doOnTerminate hides the spinner after both success and error.
     */
    private fun getTreeCards() {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mTreePresenter.getTreeCards(mUserId, mRoleId)
                .doOnTerminate {
                    progressbar.visibility = View.GONE

                }.subscribe({ treeCardsModel ->
                    tv_rank_left.text = StringUtils.getTreeRank(treeCardsModel.xpValue)
                    tv_rank_right.text = StringUtils.getTreeRank2(treeCardsModel.xpValue)
                    val progress: Int
                    var pro_tv: String? = null
                    // Experience falls into three stages, each with its own span and sapling
                    // image. For example, 500 gives "500/1000" and 50; 2500 gives "1500/3000" and
                    // 50; 7000 gives "3000/6000" and 50.
                    if (treeCardsModel.xpValue < 1000) {
                        pro_tv = treeCardsModel.xpValue.toString() + "/1000"
                        progress = treeCardsModel.xpValue * 100 / 1000
                        img_sapling.setImageResource(R.drawable.ic_small_tree)
                    } else if (treeCardsModel.xpValue < 4000) {
                        pro_tv = (treeCardsModel.xpValue - 1000).toString() + "/3000"
                        progress = (treeCardsModel.xpValue - 1000) * 100 / 3000
                        img_sapling.setImageResource(R.drawable.ic_small_tree_two)
                    } else {
                        // Only the label is capped at 6000 here, so 12000 shows "6000/6000".
                        pro_tv = (if (treeCardsModel.xpValue - 4000 > 6000) 6000 else treeCardsModel.xpValue - 4000).toString() + "/6000"
                        progress = (treeCardsModel.xpValue - 4000) * 100 / 6000
                        img_sapling.setImageResource(R.drawable.ic_small_tree_three)
                    }
                    pb_xp.progress = progress.toInt()
                    tv_progress.setText(pro_tv)

                    // A card without content that is less than 30 days old is hidden; otherwise it can be opened
                    if (treeCardsModel.xpValue >= 0) {
                        // The first slot needs only a non-empty card list, since the xpValue >= 0
                        // check passes for any non-negative value.
                        if (treeCardsModel.cards != null && treeCardsModel.cards.size > 0) {
                            tv_one_brand.visibility = View.VISIBLE
                            // For example, an empty card created 10 days ago stays hidden, while
                            // one created 40 days ago, or any card with content, can be opened.
                            if (TextUtils.isEmpty(treeCardsModel.cards[0].content) && DateTime(treeCardsModel.cards[0].createTime).plusDays(30).isAfterNow) {
                                iv_one_brand.setImageResource(R.drawable.ic_wish_card)
                                rl_wishing_card_one.visibility = View.GONE
                                rl_wishing_card_one.setOnClickListener(null)
                            } else {
                                iv_one_brand.setImageResource(R.drawable.ic_wish_card_gray)
                                rl_wishing_card_one.visibility = View.VISIBLE
                                rl_wishing_card_one.setOnClickListener { v ->
                                    showPop(treeCardsModel.cards[0])
                                }
                            }
                        }
                    }
                    // The second slot needs at least 2000 experience and two cards. If either is
                    // missing, it falls back to the unknown card image.
                    if (treeCardsModel.xpValue >= 2000 && treeCardsModel.cards != null && treeCardsModel.cards.size > 1) {
                        tv_two_brand.visibility = View.VISIBLE
                        if (TextUtils.isEmpty(treeCardsModel.cards[1].content) && DateTime(treeCardsModel.cards[1].createTime).plusDays(30).isAfterNow) {
                            iv_two_brand.setImageResource(R.drawable.ic_wish_card)
                            rl_wishing_card_two.visibility = View.GONE
                            rl_wishing_card_two.setOnClickListener(null)
                        } else {
                            iv_two_brand.setImageResource(R.drawable.ic_wish_card_gray)
                            rl_wishing_card_two.visibility = View.VISIBLE
                            rl_wishing_card_two.setOnClickListener { v ->
                                showPop(treeCardsModel.cards[1])
                            }
                        }
                    } else {
                        tv_two_brand.visibility = View.GONE
                        iv_two_brand.setImageResource(R.drawable.ic_wish_card_unkown)
                        iv_two_brand.setOnClickListener(null)
                    }
                    // The third slot needs at least 10000 experience and three cards.
                    if (treeCardsModel.xpValue >= 10000 && treeCardsModel.cards != null && treeCardsModel.cards.size > 2) {
                        tv_three_brand.visibility = View.VISIBLE
                        if (TextUtils.isEmpty(treeCardsModel.cards[2].content) && DateTime(treeCardsModel.cards[2].createTime).plusDays(30).isAfterNow) {
                            iv_three_brand.setImageResource(R.drawable.ic_wish_card)
                            rl_wishing_card_three.visibility = View.GONE
                            rl_wishing_card_three.setOnClickListener(null)
                        } else {
                            iv_three_brand.setImageResource(R.drawable.ic_wish_card_gray)
                            rl_wishing_card_three.visibility = View.VISIBLE
                            rl_wishing_card_three.setOnClickListener { v ->
                                showPop(treeCardsModel.cards[2])
                            }
                        }
                    } else {
                        tv_three_brand.visibility = View.GONE
                        iv_three_brand.setImageResource(R.drawable.ic_wish_card_unkown)
                        iv_three_brand.setOnClickListener(null)
                    }
                }, ExceptionHandler::capture))
    }

    /**
     * The popup for the card is drawn at the top-left corner of the window that holds
     * layout_container.
     */
    fun showPop(wishCardModel: WishCardModel) {
        val menuWindow = WishPopupWindow(this, wishCardModel)
        menuWindow.showAtLocation(layout_container, Gravity.NO_GRAVITY, 0, 0)
    }

    /**
     * The EventBus calls this method on the main thread whenever a UserInfo is posted. Only
     * updates whose userId matches the role id refresh the header.
     */
    fun onEventMainThread(userInfo: UserInfo) {
        if (userInfo.userId == mRoleId) {
            handlerUserInfo()
        }
    }

    /**
     * The cache is searched by the role id, not the user id. If it gives null, the name and avatar
     * stay as they are until a matching UserInfo event arrives.
     */
    private fun handlerUserInfo() {
        val userInfo = RongUserInfoManager.getInstance().getUserInfo(mRoleId)
        if (null != userInfo) {
            GlideApp.with(this).load(userInfo.portraitUri)
                    .centerCrop().into(iv_avatar)
            tv_name.text = userInfo.name
        }
    }

    override fun onDestroy() {
        // Unregistering here means the bus no longer delivers events to the destroyed activity or
        // keeps a reference to it.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
