/*
 * Shows the phone-contact groups as a pull-to-refresh list and opens popups for toolbar and
 * per-group actions. The groups are fetched through ContactPresenter and filtered into
 * mGroupItems. mMultiTypeAdapter wraps that same list, so each reload clears and refills it and
 * then notifies the adapter. The list is reloaded on every onResume, on each swipe refresh and
 * after any action in a group popup.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.ContactGroupProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.model.ContactGroupModel
import com.veldezo.aviation.pop.ContactGroupPopupWindow
import com.veldezo.aviation.pop.MorePopupWindow
import com.veldezo.aviation.presenter.ContactPresenter
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_contact_group.*
import me.drakeet.multitype.MultiTypeAdapter

class ContactGroupActivity : BaseActivity(), OnActionListListener {
    override fun onContentChanged() {
        super.onContentChanged()
        title = "手机通讯录"
        setImgRight(R.drawable.ic_img_toolbar_right)
        // In the toolbar menu, CHANGE closes this screen and EDIT opens ContactEditActivity; any
        // other action does nothing.
        img_toolbar_right.setOnClickListener({
            MorePopupWindow(this, object : OnActionListener{
                override fun onAction(action: String, any: Any?) {
                    when{
                        TextUtils.equals(action, "MorePopupWindow.CHANGE") ->{
                            finish()
                        }
                        TextUtils.equals(action, "MorePopupWindow.EDIT") ->{
                            ContactEditActivity.start(this@ContactGroupActivity)
                        }
                    }
                }
            }).showAtLocation(layout_container, Gravity.NO_GRAVITY,0, 0)
        })
        // The provider must be registered before the adapter is attached; it gets this activity as
        // its OnActionListListener, so row actions come back to onActionList.
        mMultiTypeAdapter.register(ContactGroupModel::class.java, ContactGroupProvider(this))
        recycler_view.adapter = mMultiTypeAdapter

        layout_swipe_refresh.setOnRefreshListener {
            getGroupList()
        }
        // The spinner is shown only at setup; doOnTerminate in getGroupList hides it after the
        // first load ends.
        progressbar.visibility = View.VISIBLE
    }

    /**
     * The list is reloaded on each return to the screen, so changes made in ContactEditActivity or
     * elsewhere show up without a manual refresh.
     */
    override fun onResume() {
        getGroupList()
        super.onResume()
    }

    /**
     * The adapter holds this same list, so it must be changed in place and never replaced.
     */
    private val mGroupItems : ArrayList<ContactGroupModel>
            by lazy { ArrayList<ContactGroupModel>() }

    private val mMultiTypeAdapter : MultiTypeAdapter
            by lazy { MultiTypeAdapter(mGroupItems) }

    private val mContactPresenter : ContactPresenter
            by lazy { ContactPresenter(this) }

    private fun getGroupList(){
        addSubscribe(mContactPresenter.getGroupList()
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                    layout_swipe_refresh.isRefreshing = false
                }
                .subscribe(Consumer {
                    mGroupItems.clear()

                    // Only groups that actually contain contacts are shown
                    for(group in it.data){
                        // For example, groups with 3, 0 and null contacts leave one row.
                        if(null != group.contacts && !group.contacts.isEmpty()){
                            mGroupItems.add(group)
                        }
                    }

                    mMultiTypeAdapter.notifyDataSetChanged()

                    // When no group has contacts, the list view is hidden entirely.
                    if(mGroupItems.isEmpty()){
                        recycler_view.visibility = View.GONE
                    }
                    else{
                        recycler_view.visibility = View.VISIBLE
                    }
                }, Consumer<Throwable> {
                    ExceptionHandler.capture(it)
                }))
    }

    override fun getLayoutId(): Int = R.layout.activity_contact_group

    override fun onActionList(action: String, position: Int, any: Any?) {
        // Precondition: the provider must pass a ContactGroupModel as any, or this cast throws.
        val model = any as ContactGroupModel

        ContactGroupPopupWindow(this, model)
                .apply {
                    // Whatever the popup reports, the action name is ignored and the list is
                    // simply reloaded.
                    onActionListener = object : OnActionListener{
                        override fun onAction(action: String, any: Any?) {
                            getGroupList()
                        }
                    }
                }
                .showAtLocation(layout_container, Gravity.NO_GRAVITY,0, 0)
    }

    companion object {
        fun start(context : Context){
            context.startActivity(Intent(context, ContactGroupActivity::class.java))
        }
    }
}
