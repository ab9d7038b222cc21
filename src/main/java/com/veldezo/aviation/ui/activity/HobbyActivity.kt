/*
 * Shows and edits the user's hobby list for one role, next to a list of template hobbies the user
 * can adopt. The edit button switches both HobbyProviders between a plain mode and add/remove
 * modes, and the providers report taps back through onAction with the same string they were given
 * as type. Adding or deleting goes through UserPresenter, and every success triggers
 * getSelfHobbyList, which refills both lists. The progress bar is shown before each request and
 * hidden when it terminates.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.HobbyProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.model.HobbyModel
import com.veldezo.aviation.pop.EditPopupWindow
import com.veldezo.aviation.presenter.UserPresenter
import com.veldezo.aviation.utils.Toasts

import kotlinx.android.synthetic.main.activity_hobby.*

import me.drakeet.multitype.MultiTypeAdapter

class HobbyActivity : BaseActivity(), OnActionListener {
    private var isEdit = false
    private val mUserPresenter: UserPresenter by lazy {
        UserPresenter(this)
    }

    /**
     * Each list is the backing list of its adapter, so it is mutated in place and the adapter
     * notified, never replaced.
     */
    private val mSelf: ArrayList<HobbyModel> by lazy {
        ArrayList<HobbyModel>()
    }
    private val mSelfProvider: HobbyProvider by lazy {
        HobbyProvider(onActionListener = this)
    }
    private val mSelfAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter(mSelf)
    }

    private val mTemplet: ArrayList<HobbyModel> by lazy {
        ArrayList<HobbyModel>()
    }
    private val mTempletProvider: HobbyProvider by lazy {
        HobbyProvider(onActionListener = this)
    }
    private val mTempletAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter(mTemplet)
    }

    /**
     * Read lazily on first use. The key must match the one written in start, and the value is
     * passed unchanged to every presenter call.
     */
    private val roleId by lazy {
        intent.getStringExtra("roleId")
    }

    override fun getLayoutId(): Int = R.layout.activity_hobby

    override fun onContentChanged() {
        super.onContentChanged()

        // Providers are registered before the adapters are attached and before the first load, so
        // the first rows already have a binder.
        mSelfAdapter.register(HobbyModel::class.java, mSelfProvider)
        recycler_view_1.adapter = mSelfAdapter

        mTempletAdapter.register(HobbyModel::class.java, mTempletProvider)
        recycler_view_2.adapter = mTempletAdapter

        getSelfHobbyList()

        title = "个人爱好"
        // Each tap flips isEdit. The literal strings assigned to type here are the same ones
        // onAction compares against, so they must be changed together.
        tv_edit.setOnClickListener {
            isEdit = !isEdit
            if (isEdit){
                tv_edit.text = "完成"
                mSelfProvider.type = "HobbyProvider.TYPE_SUB"
                mTempletProvider.type = "HobbyProvider.TYPE_ADD"
                mSelfAdapter.notifyDataSetChanged()
                mTempletAdapter.notifyDataSetChanged()
            }else {
                tv_edit.text = "编辑"
                mSelfProvider.type = "HobbyProvider.TYPE_NONE"
                mTempletProvider.type = "HobbyProvider.TYPE_NONE"
                mSelfAdapter.notifyDataSetChanged()
                mTempletAdapter.notifyDataSetChanged()
            }
        }
        btn_hobby.setOnClickListener {
            EditPopupWindow.show(tv_edit, "自定义爱好", "请输入自定义爱好", listener = object :OnActionListener{
                override fun onAction(action: String, any: Any?) {
                    val text = any as String
                    // Text of up to 5 characters is sent, so "abcdef" (6) only shows the toast. An
                    // empty string also passes this check.
                    if (text.length <= 5){
                        addSelfHobby(text)
                    }else {
                        Toasts.show("字数不超过5个字")
                    }
                }
            })
        }
    }

    /**
     * Removal sends the model's id as a String, while adding a template sends only its name, so
     * the server creates a new own-hobby entry.
     */
    override fun onAction(action: String, any: Any?) {
        if (action == "HobbyProvider.TYPE_ADD"){
            val hobbyModel = any as HobbyModel
            addSelfHobby(hobbyModel.name)
        }else if (action == "HobbyProvider.TYPE_SUB") {
            val hobbyModel = any as HobbyModel
            deleteSelfHobby(hobbyModel.id.toString())
        }
    }

    private fun addSelfHobby(hobby:String) {
        progressbar.visibility = View.VISIBLE
        // doOnTerminate hides the spinner on success and on error alike. On success the whole list
        // is reloaded, so the template filter is reapplied.
        addSubscribe(mUserPresenter.addSelfHobby(hobby,roleId).doOnTerminate { progressbar.visibility = View.GONE }.subscribe({
            getSelfHobbyList()
        }, { error ->
            ExceptionHandler.capture(error)
        }))
    }
    private fun deleteSelfHobby(hobbyId:String) {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mUserPresenter.deleteSelfHobby(hobbyId,roleId).doOnTerminate { progressbar.visibility = View.GONE }.subscribe({
            getSelfHobbyList()
        }, { error ->
            ExceptionHandler.capture(error)
        }))
    }

    private fun getSelfHobbyList() {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mUserPresenter.getSelfHobbyList(roleId).doOnTerminate { progressbar.visibility = View.GONE }.subscribe({ response ->
            mSelf.clear()
            mSelf.addAll(response.self)
            mSelfAdapter.notifyDataSetChanged()

            // Only offer templates whose name the user doesn't already have
            mTemplet.clear()
            // With own hobbies "Reading" and template hobbies "Reading" and "Swimming", only
            // "Swimming" stays in mTemplet. The comparison is by exact name.
            response.templet.forEach {
                if (mSelf.none { it1 -> it1.name == it.name }){
                    mTemplet.add(it)
                }
            }
            mTempletAdapter.notifyDataSetChanged()
        }, { error ->
            ExceptionHandler.capture(error)
        }))
    }

    companion object {
        /**
         * This is the entry point that supplies the "roleId" extra read by roleId.
         */
        fun start(context: Context, roleId: String) {
            val intent = Intent(context, HobbyActivity::class.java)
            intent.putExtra("roleId", roleId)
            context.startActivity(intent)
        }
    }
}
