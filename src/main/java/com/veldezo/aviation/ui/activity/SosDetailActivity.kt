/*
 * Shows the detail page of one lost-person or SOS post, chosen by the id that start() puts into
 * the intent. onCreate registers for EventBus and runs injection, and onContentChanged sets up the
 * toolbar and picture list before it calls getDetail. The presenter's result goes to handlerData,
 * which stores the model in mSosHelpModel and fills every view. The share button, the user-info
 * event and loadUserInfo all read that shared model, so each of them runs with a null model until
 * the fetch succeeds. The poster gets a delete action, which finishes the screen on success, while
 * other users get call and message buttons.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.yanzhenjie.permission.AndPermission
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.PictureProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.model.SosHelpModel
import com.veldezo.aviation.presenter.SosPresenter
import com.veldezo.aviation.sheetdialog.ShareSheetDialog
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.utils.DialogUtils
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.HtmlUtils
import com.veldezo.aviation.utils.StringUtils
import com.veldezo.aviation.utils.Toasts

import io.rong.eventbus.EventBus
import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.UserInfo

import kotlinx.android.synthetic.main.activity_sos_detail.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

import javax.inject.Inject

class SosDetailActivity : BaseActivity() {

    /**
     * Injected in onCreate before super.onCreate runs; handlerData compares its id with the post's
     * userId to decide who owns the post.
     */
    @Inject
    lateinit var mUserStore: UserStore

    //照片
    private val mPictureItems: Items by lazy { Items() }
    /**
     * Wraps mPictureItems, so clearing or adding items followed by notifyDataSetChanged redraws
     * the picture list.
     */
    private val mPictureAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter(mPictureItems) }

    /**
     * Null until handlerData stores the fetched post, which is why its readers use safe calls.
     */
    private var mSosHelpModel: SosHelpModel? = null

    private val mSosPresenter: SosPresenter by lazy { SosPresenter(this@SosDetailActivity) }

    /**
     * Read lazily from the "id" extra that start() puts into the intent; the two key strings must
     * match.
     */
    private val mId: String by lazy { intent.getStringExtra("id") }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The guard keeps a second register call from failing if this instance is already
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        component().inject(this)
        super.onCreate(savedInstanceState)
    }

    // 用户信息更新事件接收方法
    @Suppress("UNUSED")
    fun onEventMainThread(userInfo: UserInfo) {
        // Reloads the avatar only when the updated user is the post's role, such as when the cache
        // filled after loadUserInfo first found nothing.
        if (userInfo.userId == mSosHelpModel?.roleId) {
            loadUserInfo()
        }
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sos_detail
    }

    override fun onContentChanged() {
        super.onContentChanged()

        tv_toolbar_title.text = getString(R.string.detail)

        setToolBarRight(getString(R.string.share))
        tv_toolbar_right.setOnClickListener {
            // Reads the id with a safe call, so a tap before the fetch finishes passes null to
            // HtmlUtils.shareSos.
            ShareSheetDialog.start(
                    supportFragmentManager,
                    HtmlUtils.shareSos(mSosHelpModel?.id),
                    "标题",
                    "描述"
            )
        }

        recycler_view_picture.isFocusableInTouchMode = false
        recycler_view_picture.requestFocus()

        val aviations = arrayListOf<String>()

        // Registers a provider with an empty list at first; handlerData registers String again
        // with a provider that holds the real picture list.
        mPictureAdapter.register(
                String::class.java,
                PictureProvider(aviations)
        )
        recycler_view_picture.adapter = mPictureAdapter

        // Starts the fetch only after the adapter is attached, so handlerData can update the list
        // at once.
        getDetail()
    }

    private fun getDetail() {
        progressbar.visibility = View.VISIBLE
        val observable = mSosPresenter
                .getDetail(mId)
                .doOnTerminate {
                    // doOnTerminate hides the bar on both success and error, so the spinner never
                    // stays on screen.
                    progressbar.visibility = View.GONE
                }

        addSubscribe(
                observable
                        .subscribe(
                                {
                                    handlerData(it)
                                },
                                {
                                    // On error the fields stay empty and only the progress bar is
                                    // hidden.
                                    ExceptionHandler.capture(it)
                                }
                        )
        )
    }

    private fun handlerData(sosHelpModel: SosHelpModel) {
        mSosHelpModel = sosHelpModel

        loadUserInfo()

        tv_title.text = sosHelpModel.title

        tv_time.text = StringUtils.formatTime(sosHelpModel.createTime,"yyyy-MM-dd")

        tv_content.text = sosHelpModel.content

        mPictureItems.clear()
        if (!sosHelpModel.imgs.isNullOrEmpty()) {
            // imgs holds paths joined by "|", so "a.jpg|b.jpg" becomes two items.
            mPictureItems.addAll(sosHelpModel.imgs.split("|"))

            val list = arrayListOf<String>()
            list.addAll(sosHelpModel.imgs.split("|"))
            // A separate list from a second split is given to the new provider, apart from the
            // adapter's own items.
            mPictureAdapter.register(
                    String::class.java,
                    PictureProvider(list)
            )

            mPictureAdapter.notifyDataSetChanged()
            recycler_view_picture.visibility = View.VISIBLE
        } else {
            recycler_view_picture.visibility = View.GONE
        }

        val mobileNo = "联系号码：" + sosHelpModel.mobileNo

        val lostTimeText: String
        val lostAddressText: String

        //类型 0 为丢失，其余为求救
        if (sosHelpModel.type == 0) {
            // Type 0 uses the lost labels; any other value, such as 1, uses the SOS labels over
            // the same lostTime and lostAddress fields.
            lostTimeText = "丢失时间：" + sosHelpModel.lostTime
            lostAddressText = "丢失地点：" + sosHelpModel.lostAddress
        } else {
            lostTimeText = "求救时间：" + sosHelpModel.lostTime
            lostAddressText = "求救地点：" + sosHelpModel.lostAddress
        }

        tv_lost_time.text = lostTimeText

        tv_lost_address.text = lostAddressText

        tv_lost_mobile.text = StringUtils.phoneString(mobileNo)

        tv_name.text = sosHelpModel.nickname

        val name: String = "姓名：" + sosHelpModel.name
        // The age gets the unit added, so 30 shows as "年龄：30岁".
        val old: String = "年龄：" + sosHelpModel.age + "岁"
        val height: String = "身高：" + sosHelpModel.height + "cm"
        val weight: String = "体重：" + sosHelpModel.weight + "kg"
        val hair: String = "发型：" + sosHelpModel.hairdo
        // 0 is unknown and 1 is male; every other value, such as 2 or 5, shows as female.
        val sex: String = "性别：" + if (sosHelpModel.sex == 0) "未知" else if (sosHelpModel.sex == 1) "男" else "女"

        tv_lose_name.text = name
        tv_lose_old.text = old
        tv_lose_height.text = height
        tv_lose_weight.text = weight
        tv_lose_hair.text = hair
        tv_lose_sex.text = sex

        layout_bottom.visibility = View.VISIBLE

        //删除显示
        if (sosHelpModel.userId == mUserStore.id) {
            // Only the poster's account gets the delete action; the call and message buttons get
            // listeners only in the other branch.
            layout_delete.visibility = View.VISIBLE
            layout_delete.setOnClickListener {
                DialogUtils(this@SosDetailActivity)
                        .showDialog("确定删除？", object : DialogUtils.OnDialogClickListener {
                            override fun confirm() {
                                // Confirming deletes the post by its own id; cancel leaves the
                                // page as it is.
                                delete(sosHelpModel.id)
                            }

                            override fun cancel() {

                            }
                        })
            }
        } else {
            btn_contact.setOnClickListener {
                // Asks for CALL_PHONE at run time; if granted it dials the post's number, and if
                // denied it shows a toast.
                AndPermission.with(this)
                    .runtime()
                    .permission("android.permission.CALL_PHONE")
                    .onGranted {
                        callPhone(sosHelpModel.mobileNo)
                    }
                    .onDenied {
                        Toasts.show("获取权限失败")
                    }
                    .start()
            }
            btn_send_message.setOnClickListener {
                // Opens a private chat with the post's roleId, using the nickname already shown in
                // tv_name as the title.
                ConversationActivity.start(
                        this,
                        sosHelpModel.roleId,
                        tv_name.text.toString(),
                        Conversation.ConversationType.PRIVATE.value
                )
            }
        }
    }

    fun callPhone(phoneNum: String) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to press
        // call.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        startActivity(intent)
    }


    //删除
    fun delete(id: String) {
        progressbar.visibility = View.VISIBLE
        val observable = mSosPresenter
                .delete(id)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }

        addSubscribe(
                observable
                        .subscribe(
                                {
                                    Toasts.show("删除成功")
                                    // Closes the detail page once the delete succeeds, so the
                                    // removed post no longer stays on screen.
                                    finish()
                                },
                                {
                                    ExceptionHandler.capture(it)
                                }
                        )
        )
    }

    private fun loadUserInfo() {
        // Reads the Rong cache for the role; when it returns null nothing loads, and a later
        // UserInfo event triggers a reload.
        val userInfo = RongUserInfoManager.getInstance().getUserInfo(mSosHelpModel?.roleId)
        userInfo?.let {
            GlideApp.with(this@SosDetailActivity)
                    .load(userInfo.portraitUri)
                    .centerCrop()
                    .into(iv_avatar)
        }
    }

    companion object {
        /**
         * Entry point for this screen; callers pass the post id, which mId later reads.
         */
        fun start(context: Context, id: String) {
            val intent = Intent(context, SosDetailActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }
}
