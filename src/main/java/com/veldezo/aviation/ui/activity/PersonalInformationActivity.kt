/*
 * Builds a personal-information screen from two RecyclerViews and a few text fields. Each list is
 * a MultiTypeAdapter over its own lazily created Items list. toStart injects dependencies,
 * registers item binders, attaches the adapters, fills both lists with blank models and then
 * copies user details from UserStore into the text views.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.SidebarContentProvider
import com.veldezo.aviation.adapter.SidebarTabProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.NoteModel
import com.veldezo.aviation.model.SidebarTabModel
import com.veldezo.aviation.store.preference.UserStore
import javax.inject.Inject
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class PersonalInformationActivity : BaseActivity(),OnActionListListener {

    //repository
    @Inject lateinit var mUserStore: UserStore

    // tab
    private val mSidebarTabs: Items by lazy { Items() }
    /**
     * The adapter wraps the same Items instance, so later edits to mSidebarTabs appear once it is
     * notified.
     */
    private val mSidebarTabAdapter by lazy { MultiTypeAdapter(mSidebarTabs) }

    // content
    private val mSidebarContents: Items by lazy { Items() }
    private val mSidebarContentAdapter by lazy { MultiTypeAdapter(mSidebarContents) }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PersonalInformationActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_personal_information
    }

    override fun toStart() {

        // Must run before anything reads mUserStore; the lateinit field throws if accessed before
        // injection.
        component().inject(this)

        setTitle(R.string.personal_information_1)

        // The binder is registered before the adapter is attached, so every SidebarTabModel in the
        // list has a provider to render it.
        mSidebarTabAdapter.register(SidebarTabModel::class.java, SidebarTabProvider(this))
        findViewById<RecyclerView>(R.id.recycler_view)
            .apply { adapter = mSidebarTabAdapter }

        mSidebarContentAdapter.register(NoteModel::class.java, SidebarContentProvider())
        findViewById<RecyclerView>(R.id.recycler_save_content)
            .apply { adapter = mSidebarContentAdapter }

        //initData
        initData()
        // Both name fields show userRole.userNickname, while birthplace and phone come from user.
        findViewById<TextView>(R.id.tv_user_name).text = mUserStore.userRole.userNickname

        findViewById<TextView>(R.id.tv_name_two).text = mUserStore.userRole.userNickname
        findViewById<TextView>(R.id.tv_birthplace).text = mUserStore.user.province
        findViewById<TextView>(R.id.tv_telephone_number).text = mUserStore.user.mobile
    }

    private fun initData() {
        mSidebarTabs.clear()
        // 0..5 is inclusive, so six tab entries are added.
        for (i in 0..5){
            mSidebarTabs.add(SidebarTabModel())
        }
        mSidebarTabAdapter.notifyDataSetChanged()

        mSidebarContents.clear()
        mSidebarContents.add(NoteModel())
        mSidebarContentAdapter.notifyDataSetChanged()
    }

    override fun onActionList(action: String, position: Int, any: Any?) {

    }

}
