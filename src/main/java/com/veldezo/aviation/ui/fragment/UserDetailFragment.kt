/*
 * Shows the profile card of one user role, whose id and display type arrive in the fragment
 * arguments. getUserInfo loads a UserModel through UserPresenter, and handlerUserInfo fills the
 * views and picks one of three layouts: friend, own profile or stranger. initData fills the name
 * and avatar from the RongIM user cache and builds the three-entry status list; taps on that list
 * come back through onAction. EventBus events re-run initData or getUserInfo, and onAttach must
 * inject mUserStore before any result reaches handlerUserInfo, which reads it.
 */
package com.veldezo.aviation.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.orhanobut.logger.Logger
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.PersonHobbyProvider
import com.veldezo.aviation.adapter.PersonStatusProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.model.UserModel
import com.veldezo.aviation.model.UserRoleModel
import com.veldezo.aviation.presenter.EvaluatePresenter
import com.veldezo.aviation.presenter.UserPresenter
import com.veldezo.aviation.rongcloud.message.CustomCardMessage
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.ui.activity.ActualNameVerifiedActivity
import com.veldezo.aviation.ui.activity.ApplyForFriendActivity
import com.veldezo.aviation.ui.activity.ContainerActivity
import com.veldezo.aviation.ui.activity.ConversationActivity
import com.veldezo.aviation.ui.activity.EnterpriseCertificationActivity
import com.veldezo.aviation.ui.activity.FileForwardActivity
import com.veldezo.aviation.ui.activity.FriendWishTreeActivity
import com.veldezo.aviation.ui.activity.MySosActivity
import com.veldezo.aviation.ui.activity.ParticipateScoreActivity
import com.veldezo.aviation.utils.Event
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.StringUtils
import com.veldezo.aviation.utils.Toasts
import com.veldezo.aviation.utils.Utils
import com.veldezo.aviation.utils.ZodiacUtils
import io.reactivex.functions.Consumer
import io.rong.callkit.util.SPUtils
import io.rong.eventbus.EventBus
import io.rong.imkit.RongIM
import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import kotlinx.android.synthetic.main.fragment_user_detail.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import javax.inject.Inject

class UserDetailFragment : BaseFragment(), OnActionListener {
    companion object {
        const val KEY_TYPE = "KEY_TYPE"
        const val TYPE_FRAGMENT="TYPE_FRAGMENT"
        const val TYPE_ACTIVITY="TYPE_ACTIVITY"
        const val KEY_ROLE_ID = "KEY_ROLE_ID"
        /**
         * Puts type and roleId into the arguments bundle, which mType and mRoleId read lazily. The
         * listener is kept only in the instance field, not in the bundle.
         */
        fun getFragment(roleId: String, type: String, onActionListener: OnActionListener? = null): UserDetailFragment {
            val fragment = UserDetailFragment()
            val bundle = Bundle()
            bundle.putString(KEY_TYPE, type)
            bundle.putString(KEY_ROLE_ID, roleId)
            fragment.arguments = bundle
            fragment.onActionListener = onActionListener
            return fragment
        }
    }

    /**
     * Both lazy reads need arguments to be set first, so the fragment must be built through
     * getFragment; otherwise the !! throws on first access.
     */
    private val mType by lazy { arguments!!.getString(KEY_TYPE) }
    private val mRoleId by lazy { arguments!!.getString(KEY_ROLE_ID) }

    /**
     * Built from context on first use, so the first access must happen while the fragment is
     * attached.
     */
    private val mUserPresenter by lazy {
        UserPresenter(context!!)
    }

    private val mEvaluatePresenter by lazy {
        EvaluatePresenter(context!!)
    }

    /**
     * Called with an empty action and the loaded isFriend flag each time user info arrives in
     * handlerUserInfo.
     */
    var onActionListener: OnActionListener? = null

    /**
     * The adapter wraps this same Items instance, so any change to mHobbys needs
     * notifyDataSetChanged before it shows.
     */
    private val mHobbys by lazy { Items() }
    private val mHobbyAdapter by lazy {
        MultiTypeAdapter(mHobbys)
    }

    /**
     * initData fills this with three labels, and their positions 0, 1 and 2 are the indexes that
     * onAction handles.
     */
    private val mStatus by lazy { Items() }
    private val mStatusAdapter by lazy {
        MultiTypeAdapter(mStatus)
    }

    /**
     * Injected in onAttach. handlerUserInfo compares its role id with the loaded one to detect the
     * user's own profile.
     */
    @Inject
    lateinit var mUserStore: UserStore

    /**
     * Stays null until the first getUserInfo succeeds, which is why the click handlers check it
     * before use.
     */
    private var mUserModel:UserModel?=null


    /**
     * Registration is guarded because onAttach can run more than once for the same instance. The
     * cast requires the host activity to be a BaseActivity, or it throws ClassCastException.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        (context as BaseActivity).component().inject(this)
    }

    /**
     * Unregisters in onDestroy, matching the registration in onAttach, so no events arrive after
     * the fragment is gone.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    override fun getLayoutId() = R.layout.fragment_user_detail

    /**
     * Refreshes the cached name and avatar only when the updated user info belongs to the role
     * shown here; updates for other ids are ignored.
     */
    fun onEventMainThread(userInfo: UserInfo){
        if (userInfo.userId==mRoleId){
            initData()
        }
    }

    /**
     * Only code 1002 is handled and it triggers a fresh network load; every other code is ignored.
     */
    fun onEventMainThread(event:Event<*>){
        when(event.code){
            1002->{
               getUserInfo()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Does nothing until the profile has loaded, since the friend request needs the full
        // model.
        btn_add_friend.setOnClickListener {
            if (mUserModel!=null){
                ApplyForFriendActivity.start(context,mUserModel!!,"2")
            }
        }

        // Hobbies are plain String items, so String is the only type registered with this adapter.
        mHobbyAdapter.register(String::class.java, PersonHobbyProvider())
        recycler_view_hobby.adapter = mHobbyAdapter
        recycler_view_hobby.isFocusableInTouchMode = false
        recycler_view_hobby.requestFocus()
        // The provider gets this fragment as its listener, so a tap on a status row reaches
        // onAction with that row's index.
        mStatusAdapter.register(String::class.java, PersonStatusProvider(mType, this))
        recycler_view_status.adapter = mStatusAdapter
        recycler_view_status.isFocusableInTouchMode = false
        recycler_view_status.requestFocus()

        // Returning true consumes every touch, so the seek bar only displays a value and cannot be
        // dragged.
        seek_bar_charm.setOnTouchListener { _, _ ->
            return@setOnTouchListener true;
        }

        seek_bar_integrity.setOnTouchListener { _, _ ->
            return@setOnTouchListener true;
        }

        // getUserInfo is asynchronous. initData runs right after it and fills the name and avatar
        // from the local cache, so these can appear before the network result.
        getUserInfo()
        initData()

        tv_participate_score.setOnClickListener {
            if (mUserModel!=null){
                ParticipateScoreActivity.start(context!!,mUserModel!!)
            }
        }


        // Builds a card message from the loaded role and passes it as a Parcelable to
        // FileForwardActivity under the key "shareInfo".
        btn_share.setOnClickListener {
            var shareInfo= CustomCardMessage()
            shareInfo.userId=mUserModel!!.userRole.id
            shareInfo.name=mUserModel!!.userRole.userNickname
            shareInfo.imgUrl=mUserModel!!.userRole.userProfileImg
            var intent = Intent(activity!!, FileForwardActivity::class.java)
            intent.putExtra("shareInfo", shareInfo as Parcelable?)
            startActivity(intent)
        }
    }


    /**
     * onActivityResult acts only on results carrying this request code.
     */
    private val REQUEST_CODE_SHARE=1

    /**
     * The progress bar is shown here and hidden in doOnTerminate, which runs on both success and
     * error. Errors are only printed, so the views keep their previous content.
     */
    private fun getUserInfo() {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mUserPresenter.getUserInfo(mRoleId)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }.subscribe({
                    handlerUserInfo(it)
                }, Throwable::printStackTrace))
    }


    /**
     * 名片栏目点击
     *
     * @param action 动作
     * @param any    栏目下标：0 好友圈，1 许愿树，2 SOS
     */
    override fun onAction(action: String, any: Any?) {
        // The payload must be an Int index, or the cast throws. Each branch returns early while
        // the profile is still loading.
        when (any as Int) {
            0 -> {//查看好友圈
                if (mUserModel==null)
                    return
                // Opens the friend circle with the "TYPE_CIRCLE" type, the model id and the role
                // id.
                ContainerActivity.start(context!!, "TYPE_CIRCLE", mUserModel!!.id,mRoleId)

            }
            1 -> {//查看许愿树
                if (mUserModel==null)
                    return
                FriendWishTreeActivity.start(context!!,mUserModel!!.id,mRoleId)
            }
            2 -> {//查看SOS
                if (mUserModel==null)
                    return
                MySosActivity.start(context!!,mUserModel!!.id,mRoleId)

            }
        }

    }

    /**
     * Stores the model first so the click handlers can use it, then reports isFriend to the
     * listener. For sex, 0 gives the unknown label, 1 the male label and any other value the
     * female label.
     */
    private fun handlerUserInfo(userModel: UserModel) {
        mUserModel=userModel
        onActionListener?.onAction("",userModel.userRole.isFriend)
        val sex = if (userModel.sex == 0) {
            "未知"
        } else if (userModel.sex == 1) {
            "男"
        } else {
            "女"
        }
        // Takes the age computed from the birthday and appends the age-unit suffix.
        val age = "${StringUtils.getAgeByBirth(userModel.userRole.birthday)}岁"
        // When province and city differ they are joined with a space, for example "P C". When they
        // are equal, as with province "X" and city "X", only "X" is shown.
        val address = userModel.userRole.let {
            if (it.city != it.province) {
                "${it.province} ${it.city}"
            } else {
                it.province
            }
        }
        tv_sex_old.text=getString(R.string.double_string,sex,age)
        tv_address.text=address
        tv_constellation.text=ZodiacUtils.date2Constellation(userModel.userRole.birthday)
        pb_charm.progress = userModel.charmValue
        tv_pb_charm.text = getString(R.string.point_number, userModel.charmValue)
        tv_pb_integrity.text = getString(R.string.point_number, userModel.integrityValue)
        pb_integrity.progress = userModel.integrityValue
        // An isRealnameAuthed value of 0 selects the close_sos text; any other value selects
        // open_sos.
        if (userModel.isRealnameAuthed==0){
            tv_open_sos.text=getString(R.string.close_sos)
        }else{
            tv_open_sos.text=getString(R.string.open_sos)
        }

        // Clearing first keeps repeated loads from adding duplicates.
        mHobbys.clear()
        val hobbies = userModel.userRole.hobbies
        if (!hobbies.isNullOrEmpty()) {
            // Splits on commas and drops only trailing empty pieces. "a,b," gives ["a","b"], while
            // "a,,b" keeps the empty middle entry: ["a","","b"].
            val list = hobbies.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
            mHobbys.addAll(list)
            mHobbyAdapter.notifyDataSetChanged()
        }

        Utils.mobileChanged(userModel.mobile,tv_mobile)
        btn_share.visibility=View.VISIBLE

        // Branches are checked in order, so the friend test wins before the own-profile test, and
        // anything else falls through to the stranger layout.
        when {
            userModel.userRole.isFriend -> {//是好友
                //如果是好友  显示用户资料view
                layout_user_detail.visibility = View.VISIBLE
                btn_add_friend.visibility = View.GONE
                //如果好友，设置底部按钮样式
                btn_send_message.setBackgroundResource(R.drawable.ic_blue_box)
                layout_friend_evaluat.visibility=View.VISIBLE
                // For friends, the badge shows only when real-name authentication is set, and the
                // company flag then picks the enterprise or personal label.
                if (userModel.isRealnameAuthed==0){
                    img_friend_authentication.visibility=View.GONE
                    tv_personal_status.text="未认证用户"
                }else{
                    img_friend_authentication.visibility=View.VISIBLE
                    if (userModel?.isCompanyAuthed == 1) {
                        tv_personal_status.text= "企业用户"
                    }else{
                        tv_personal_status.text= "个人用户"
                    }
                    img_friend_authentication.visibility=View.VISIBLE
                }

                tv_is_certified.visibility=View.GONE

                rl_job_evaluation.visibility=View.GONE
                //如果是好友，设置底部view
                addSubscribe(mEvaluatePresenter.getNotEvaluateCount()
                        .doOnTerminate { progressbar.visibility = View.GONE }
                        .subscribe(Consumer<Int> {
                            val string = context!!.resources.getString(R.string.have_some_friend_not_eveluate)
                            tv_not_evaluate_count.text = String.format(string, it)
                        }, Throwable::printStackTrace))
                layout_bottom.visibility=View.VISIBLE
            }
            // Own profile: the SOS status text is hidden, and the add-friend button stays visible.
            mUserStore.getUserRole().id == userModel.userRole.id -> {//是自己
                tv_open_sos.visibility=View.INVISIBLE//隐藏自己的SOS状态

                layout_user_detail.visibility = View.VISIBLE
                //如果是自己，设置底部view
                if (userModel.isRealnameAuthed == 0) {
                    rl_job_evaluation.visibility=View.GONE
                    tv_personal_status.text="未认证用户"
                    tv_is_certified.text="实名认证>"
                    tv_is_certified.visibility=View.VISIBLE
                    //跳转实名认证
                    tv_is_certified.setOnClickListener {
                        ActualNameVerifiedActivity.start(context!!)
                    }
                } else if (userModel?.isCompanyAuthed == 1) {
                    rl_business_evaluation.visibility=View.VISIBLE
                    tv_is_certified.visibility=View.GONE
                    tv_personal_status.text= "企业用户"
                } else {
                    progressbar.visibility = View.VISIBLE
                    rl_job_evaluation.visibility=View.VISIBLE
                    if (userModel.isCompanyAuthed==1){
                        tv_personal_status.text="企业用户"
                        tv_is_certified.visibility=View.GONE
                    }else{
                        tv_personal_status.text="个人用户"
                        tv_is_certified.visibility=View.VISIBLE
                        tv_is_certified.text="企业认证>"
                    }

                    tv_is_certified.setOnClickListener {
                        EnterpriseCertificationActivity.start(context!!)
                    }

                }
                layout_friend_evaluat.visibility=View.GONE
                btn_add_friend.visibility = View.VISIBLE

                img_friend_authentication.visibility=View.GONE
                layout_bottom.visibility = View.GONE
            }
            else -> {
                //如果不是我的好友，屏蔽填写用户资料view
                layout_user_detail.visibility = View.GONE
                //显示K-L号
                tv_kl_no.visibility=View.VISIBLE
                tv_kl_no.text="KL号:${userModel.userRole.klNo}"

                //更新底部按钮(如果开启好友圈添加双向好友)
                if (SPUtils.get(context, "HK_CIRCLE_ADD_FRIENDS", 0) == 1) {
                    layout_bottom.visibility = View.VISIBLE
                } else {
                    layout_bottom.visibility = View.GONE
                }

                layout_company_evaluate.visibility = View.GONE

                btn_share.visibility=View.GONE
                btn_send_message.setBackgroundResource(R.drawable.ic_gray_box)
            }
        }
        // Runs for every branch, so the score views are filled whatever the relationship.
        friendEvaluation(userModel)

    }


    /**
     * Expects a UserRoleModel under "data". It builds the same card as the share button and sends
     * it as a private RongIM message to friendRoleId.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SHARE) {
            if (resultCode == Activity.RESULT_OK ) {
                if (data!=null){
                    var userRoleModel=data.getParcelableExtra<UserRoleModel>("data")
                    var shareInfo= CustomCardMessage()
                    shareInfo.userId=mUserModel!!.userRole.id
                    shareInfo.name=mUserModel!!.userRole.userNickname
                    shareInfo.imgUrl=mUserModel!!.userRole.userProfileImg
                    val message = Message.obtain(userRoleModel.friendRoleId, Conversation.ConversationType.PRIVATE, shareInfo as MessageContent?)

                    RongIM.getInstance().sendMessage(message, null, null, object : IRongCallback.ISendMessageCallback {
                        override fun onAttached(message: Message?) {
                            Logger.i("onAttached")

                        }

                        // On success, opens the conversation with that friend, using
                        // friendNickname as the title.
                        override fun onSuccess(message: Message?) {
                            Logger.i("onSuccess")
                            ConversationActivity.start(context,userRoleModel.friendRoleId,userRoleModel.friendNickname,
                                    Conversation.ConversationType.PRIVATE.value)
                        }

                        // On failure, the error is logged and the user sees a toast; no retry is
                        // attempted.
                        override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
                            Logger.i("onError ${errorCode?.message}")
                            Toasts.show("分享失败，请稍后再试")
                        }
                    })
                }
            }
        }
    }

    /**
     * Fills the charm, integrity, company and business rows, each with a grade label, a formatted
     * score and a seek bar position. All these seek bars consume touches so they stay read-only.
     */
    private fun friendEvaluation(userModel: UserModel) {
        space_tv_charm_grade.text = getScoreStatus(userModel.singleCharmValue)
        space_tv_integrity_grade.text = getScoreStatus(userModel.singleIntegrityValue)
        space_tv_charm_score.text = String.format(context!!.getString(R.string.score), userModel.singleCharmValue)
        space_tv_integrity_score.text = String.format(context!!.getString(R.string.score), userModel.singleIntegrityValue)
        seek_bar_integrity.progress = userModel.singleIntegrityValue
        seek_bar_charm.progress = userModel.singleCharmValue

        seek_bar_company_1.progress = userModel.levelWorkingAttitude
        seek_bar_company_2.progress = userModel.levelResponsibility
        seek_bar_company_3.progress = userModel.levelIntegrityValue
        seek_bar_company_1.setOnTouchListener { view, event -> true }
        seek_bar_company_2.setOnTouchListener { view, event -> true }
        seek_bar_company_3.setOnTouchListener { view, event -> true }

        seek_bar_milieu_1.setOnTouchListener { view, event -> true }
        seek_bar_intensity_2.setOnTouchListener { view, event -> true }
        seek_bar_wages_3.setOnTouchListener { view, event -> true }
        seek_bar_issue_4.setOnTouchListener { view, event -> true }

        seek_bar_integrity.setOnTouchListener { view, event -> true }
        seek_bar_integrity.setOnTouchListener { view, event -> true }

        seek_bar_milieu_1.progress=userModel.levelWorkEnv
        seek_bar_intensity_2.progress=userModel.levelWorkStrength
        seek_bar_wages_3.progress=userModel.levelWorkTreatment
        seek_bar_issue_4.progress=userModel.levelPayroll

        // Each business row uses its own label mapping: the first uses the generic getScoreStatus
        // and the other three use the _1, _2 and _3 variants.
        tv_business_evaluation_grade_1.text= getScoreStatus(userModel.levelWorkEnv)
        tv_business_evaluation_grade_2.text= getScoreStatus_1(userModel.levelWorkStrength)
        tv_business_evaluation_grade_3.text= getScoreStatus_2(userModel.levelWorkTreatment)
        tv_business_evaluation_grade_4.text= getScoreStatus_3(userModel.levelPayroll)

        tv_business_evaluation_score_1.text= String.format(context!!.getString(R.string.score), userModel.levelWorkEnv )
        tv_business_evaluation_score_2.text= String.format(context!!.getString(R.string.score), userModel.levelWorkStrength )
        tv_business_evaluation_score_3.text= String.format(context!!.getString(R.string.score), userModel.levelWorkTreatment )
        tv_business_evaluation_score_4.text= String.format(context!!.getString(R.string.score), userModel.levelPayroll)

        tv_company_evaluate_grade_1.text= getScoreStatus(userModel.levelWorkingAttitude)
        tv_company_evaluate_grade_2.text= getScoreStatus( userModel.levelResponsibility)
        tv_company_evaluate_grade_3.text= getScoreStatus(userModel.levelIntegrityValue)

        tv_company_evaluate_score_1.text=String.format(context!!.getString(R.string.score), userModel.levelWorkingAttitude)
        tv_company_evaluate_score_2.text=String.format(context!!.getString(R.string.score),userModel.levelResponsibility)
        tv_company_evaluate_score_3.text=String.format(context!!.getString(R.string.score),userModel.levelIntegrityValue)

    }

    /**
     * Rebuilds the status list on every call, so repeated calls from UserInfo events do not
     * duplicate rows.
     */
    private fun initData() {

        // 设置名片栏目
        mStatus.clear()
        mStatus.add("好友圈")
        mStatus.add("许愿树")
        mStatus.add("SOS")
        mStatusAdapter.notifyDataSetChanged()

        // This fallback handler uses the role id as both the target and the title. It is replaced
        // below when cached user info exists.
        btn_send_message.setOnClickListener {
            ConversationActivity.start(context, mRoleId, mRoleId,
                    Conversation.ConversationType.PRIVATE.value)

        }


        // When the lookup returns null, the name and avatar are left unchanged and the fallback
        // click handler stays in place.
        val userInfo = RongUserInfoManager.getInstance().getUserInfo(mRoleId)
        if (userInfo != null) {
            tv_name.text = userInfo.name
            // Shows default_avatar until the portrait loads, then center-crops the image into
            // iv_avatar.
            GlideApp.with(this)
                    .load(userInfo.portraitUri)
                    .placeholder(R.drawable.default_avatar)
                    .centerCrop()
                    .into(iv_avatar)

            btn_send_message.setOnClickListener {
                ConversationActivity.start(context, mRoleId, userInfo.name,
                        Conversation.ConversationType.PRIVATE.value)
            }
        }


    }

    /**
     * 根据分数返回评价等级
     */
      private fun getScoreStatus(score: Int): String {
          // Both ranges are inclusive: 0 to 59 gives the first label, 60 to 80 the second, and
          // anything else the third. For example, 80 gives the second label and 81 the third.
          return when {
              score in 0..59 -> "一般"
              score in 60..80 -> "良好"
              else -> {
                  "优秀"

              }
          }
      }

    /**
     * Uses the same thresholds as getScoreStatus, with work-intensity labels in which a low score
     * means high intensity.
     */
    private fun getScoreStatus_1(score: Int): String {
        return when {
            score in 0..59 -> "高强度"
            score in 60..80 -> "一般"
            else -> {
                "轻松"

            }
        }
    }

    /**
     * Uses the same thresholds, with labels for work treatment running from poor to very good.
     */
    private fun getScoreStatus_2(score: Int): String {
        return when {
            score in 0..59 -> "恶劣"
            score in 60..80 -> "一般"
            else -> {
                "很好"

            }
        }
    }

    /**
     * Uses the same thresholds. Each payroll label holds a newline, so it shows on two lines.
     */
    private fun getScoreStatus_3(score: Int): String {
        return when {
            score in 0..59 -> "经常\n拖欠"
            score in 60..80 -> "偶尔\n拖欠"
            else -> {
                "从不\n拖欠"

            }
        }
    }


}
