/*
 * Shows a group member's details in three tabs. Each tab is backed by a fragment that is created
 * on first selection and afterwards only shown or hidden. The member model and a member type
 * arrive as intent extras from start and are read lazily. toStart sets up the toolbar, injects the
 * user store, opens the first tab and wires the tab clicks. Every click goes through changeBg,
 * which marks the tapped tab and calls switchFragment. The toolbar's edit button is visible only
 * while the third tab is selected, and it opens another activity with that tab's fragment model.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View

import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.model.GroupMemberInfoModel
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.ui.fragment.OtherInformationFragment
import com.veldezo.aviation.ui.fragment.SeeInformationFragment
import com.veldezo.aviation.ui.fragment.UserDetailFragment
import com.veldezo.aviation.widget.ChangeColorTxt

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_member_information.*

/**
 * 成员信息界面
 */
class MemberInfoMationActivity : BaseActivity(), OnActionListener {
    // Lazy, so the extra is first read inside toStart; the key must match the one written in
    // start.
    private val infoModel: GroupMemberInfoModel by lazy {
        intent.getParcelableExtra<GroupMemberInfoModel>("infoModel")
    }
    private val memberType by lazy {
        intent.getIntExtra("memberType",0)
    }
    // Looks up the fragment tagged "tab2" first, so after the activity is recreated the restored
    // instance is reused and the edit button reads the model of the fragment on screen rather than
    // a fresh copy.
    private val infoFragment by lazy {
       supportFragmentManager.findFragmentByTag("tab2") as? SeeInformationFragment ?: SeeInformationFragment.getFragment(infoModel, true, true)
    }

    @Inject
    lateinit var mUserStore: UserStore

    override fun getLayoutId(): Int = R.layout.activity_member_information

    override fun toStart() {
        setTitle(R.string.member_data)
        setToolBarRight(getString(R.string.edit))
        tv_toolbar_right.visibility = View.GONE
        // Must run before the role check below, which reads mUserStore.
        component().inject(this)
        // Selects the first tab at startup, which creates and adds UserDetailFragment.
        changeBg(tv_personal_information)
        // memberType 0 hides the member tab, 1 or 2 shows it, and any other value leaves the
        // layout's own visibility.
        when (memberType){

            1,2->{
                if (infoModel.roleId == mUserStore.userRole.id.toInt()){
                    tv_member_information.visibility = View.VISIBLE
                }else{
                    tv_member_information.visibility = View.VISIBLE
                }
            }
            0->{
                tv_member_information.visibility = View.GONE
            }
        }
        tv_personal_information.setOnClickListener {
            tv_toolbar_right.visibility = View.GONE
            changeBg(it)
        }
        tv_other_information.setOnClickListener {
            tv_toolbar_right.visibility = View.GONE
            changeBg(it)
        }
        tv_member_information.setOnClickListener {
            tv_toolbar_right.visibility = View.VISIBLE
            changeBg(it)
        }
        tv_toolbar_right.setOnClickListener{
            MemberInformationActivity.start(this,infoModel.id.toString(),infoFragment.model)
        }
    }


    companion object {
        fun start(context: Context, infoModel: GroupMemberInfoModel,memberType:Int) {
            val intent = Intent(context, MemberInfoMationActivity::class.java)
            intent.putExtra("infoModel", infoModel)
            intent.putExtra("memberType", memberType)
            context.startActivity(intent)
        }
    }

    //管理Fragment
    private  val mFragments = arrayOfNulls<Fragment>(4)
    private var mLastIndex = -1

    // Repeated taps on the selected tab return early; mLastIndex starts at -1, so the first call
    // always runs.
    private fun switchFragment(index: Int) {
        if(index == mLastIndex) {
            return
        }
        val ft = supportFragmentManager.beginTransaction()
        // Fills empty slots from fragments the manager already holds under the tags "tab0" to
        // "tab3", so restored fragments are not added a second time.
        for (i in 0 until mFragments.size) {
            if (mFragments[i] == null) {
                mFragments[i] = supportFragmentManager.findFragmentByTag("tab$i")
            }
        }
        if(mFragments[index] == null) {
            when(index){
                0->mFragments[index] = UserDetailFragment.getFragment(infoModel.roleId.toString(),"TYPE_FRAGMENT",this)
                1->mFragments[index] = OtherInformationFragment.newInstance(infoModel,memberType)
                2->mFragments[index] = infoFragment
            }
            // This tag is the one that the lookup above and infoFragment search for.
            ft.add(R.id.fl_chat_alone_setting, mFragments[index]!!, "tab$index")
        } else {
            ft.show(mFragments[index]!!)
        }
        // Hides every other known fragment, so only the selected one is visible in the container.
        val length = mFragments.size
        for (i in 0 until length) {
            if(i != index) {
                if(mFragments[i] != null) {
                    ft.hide(mFragments[i]!!)
                }
            }
        }
        mLastIndex = index
        ft.commit()
    }

    private fun changeBg(view: View) {
        changeBg(tv_personal_information, view)
        changeBg(tv_other_information, view)
        changeBg(tv_member_information, view)
        when (view){
            tv_personal_information ->switchFragment(0)
            tv_other_information -> switchFragment(1)
            tv_member_information->switchFragment(2)
        }
    }
    // Marks a tab checked only when it is the tapped view, so exactly one of the three stays
    // checked.
    private fun changeBg(view: ChangeColorTxt, activeTv: View) {
        view.setCheckable(activeTv == view)
    }

    override fun onAction(action: String, any: Any?) {
    }


}
