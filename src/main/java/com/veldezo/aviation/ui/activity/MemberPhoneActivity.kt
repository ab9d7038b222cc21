/*
 * Shows a member's phone numbers, taken from the launching intent, and lets the user add one
 * through a toolbar dialog or delete one. Both paths store the number in myPhone and call
 * updataMemberInfo, which sends it through ChatPresenter. Only after the request succeeds is the
 * local list changed, the adapter refreshed and an event posted.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.support.v7.widget.LinearLayoutManager

import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.MemberPhoneProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.presenter.ChatPresenter
import com.veldezo.aviation.utils.DialogUtils
import com.veldezo.aviation.utils.Event
import com.veldezo.aviation.utils.Toasts
import com.veldezo.aviation.utils.Utils
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.widget.SwipeItemLayout

import io.rong.eventbus.EventBus

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_member_phone.*

import me.drakeet.multitype.MultiTypeAdapter

class MemberPhoneActivity : BaseActivity() {

    companion object {
        fun start(context: Context, memberId: String,list: ArrayList<String>) {
            val intent = Intent(context, MemberPhoneActivity::class.java)
            intent.putExtra("memberId", memberId)
            // ArrayList is Serializable, so the extra is read back as a string list by
            // getStringArrayListExtra below.
            intent.putExtra("list",list as Serializable)
            context.startActivity(intent)
        }
    }

    private var index = 0
    /**
     * The adapter wraps the same list instance, so edits to list appear after
     * notifyDataSetChanged.
     */
    private val mMultiTypeAdapter by lazy { MultiTypeAdapter(list) }
    private val memberId by lazy { intent.getStringExtra("memberId") }
    internal  val list by lazy { intent.getStringArrayListExtra("list") }
    private val mChatPresenter by lazy { ChatPresenter(this) }
    /**
     * The success handler in updataMemberInfo reads this field, not its phone argument, so callers
     * set it first.
     */
    internal  var myPhone = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_member_phone
    }

    override fun toStart() {
        setTitle(R.string.phone_number)
        setToolBarRight(getString(R.string.new_btn))
        mMultiTypeAdapter.register(String::class.java, MemberPhoneProvider())
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = mMultiTypeAdapter
        recycler_view.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(this))
        tv_toolbar_right.setOnClickListener {
            DialogUtils(this).showDialog(object : DialogUtils.OnEditListener {
                override fun confirm(content: String) {
                    var hasAt = false
                    // return@forEach only skips to the next element, but hasAt stays true once any
                    // entry matches.
                    list.forEach {
                        if (content == it) {
                            hasAt = true
                            return@forEach
                        }
                    }
                    // A valid number already in the list shows the duplicate toast; an invalid
                    // number that is not in the list shows the format toast.
                    if (Utils.isChinaPhoneLegal(content) && !hasAt) {
                        myPhone = content
                        updataMemberInfo(content, 1)
                    } else {
                        if (hasAt) {
                            Toasts.show("不能输入重复的手机号")
                        } else {
                            Toasts.show("请输入正确手机号")
                        }
                    }
                }

                override fun cancel() {

                }

            }, "新增手机号码", hint = "请输入手机号码")
        }
    }

    /**
     * Setting myPhone first makes the success handler remove exactly this string.
     */
    fun deleteItem(phone: String) {
        myPhone = phone
        updataMemberInfo(phone, 2)
    }

    // type 1 adds myPhone to the list, any other type removes it
    internal fun updataMemberInfo(phone: String? = null, type: Int) {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mChatPresenter.updateMemberInfoGroup(memberId, mobile = phone)
                .doOnTerminate {
                    // doOnTerminate hides the progress bar after both success and error.
                    progressbar.visibility = View.GONE
                }.subscribe({
                    if (type == 1) list.add(myPhone)
                    else list.remove(myPhone)
                    mMultiTypeAdapter.notifyDataSetChanged()
                    // Posts event code 1018 with no payload, only after the list has changed.
                    EventBus.getDefault().post(Event(1018, null))
                }, {
                    // On failure the list and adapter stay unchanged.
                    ExceptionHandler.capture(it)
                }))
    }

}
