/*
 * Lets the user rate another person in one of three ways: a personal rating of charm and
 * integrity, a company rating an employee, or an employee rating a company. The launch extras
 * decide the path. toStart picks a profile source, getData fetches it, and handlerUserInfo fills
 * the profile views. handlerUserInfo also stores roleId, userId and sometimes fromCompanyId, sets
 * evaluateType and shows the matching rating panel. Seek bar moves flow through onProgressChanged
 * into score and grade labels. The submit dialog sends the bar values through friendRating or
 * submitScore, and submitScore ends in sendNotice; neither sends anything until handlerUserInfo
 * has set userId.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.model.MsgListModel
import com.veldezo.aviation.model.UserModel
import com.veldezo.aviation.presenter.EvaluatePresenter
import com.veldezo.aviation.presenter.NotifyPresenter
import com.veldezo.aviation.presenter.UserPresenter
import com.veldezo.aviation.utils.AppDavikActivityMgr
import com.veldezo.aviation.utils.DialogUtils
import com.veldezo.aviation.utils.Event
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.StringUtils
import com.veldezo.aviation.utils.Toasts
import com.veldezo.aviation.utils.ZodiacUtils
import com.veldezo.aviation.exception.ExceptionHandler

import io.rong.eventbus.EventBus
import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.model.UserInfo

import kotlinx.android.synthetic.main.activity_participate_score.*

class ParticipateScoreActivity : BaseActivity(), SeekBar.OnSeekBarChangeListener {

    // Profile passed in directly. toStart shows it without a fetch only when neither a QR id nor
    // friendRoleId was given.
    private val model by lazy {
        intent.getParcelableExtra<UserModel>("mUserModel")
    }
    // Rating request message. It supplies the role to fetch, fromCompanyId and evaluateType, and
    // sendNotice answers it.
    private val msgListModel by lazy {
        intent.getParcelableExtra<MsgListModel>("msgListModel")
    }
    /**
     * 加好友后 打个人2个人 跳转带入friendRole id
     */
    private val friendRoleId by lazy {
        intent.getStringExtra("friendRoleId")
    }
    private val mEvaluatePresenter by lazy {
        EvaluatePresenter(this)
    }

    private val mUserPresenter by lazy {
        UserPresenter(this)
    }
    private val mNotifyPresenter by lazy {
        NotifyPresenter(this)
    }
    // Role id from a scanned code. It takes priority over every other extra in toStart and in
    // handlerUserInfo's panel choice.
    private val QrId by lazy {
        intent.getStringExtra("QRId")
    }
    // Only "3" (evaluateType 0) and "4" (evaluateType 1) change the company panels; any other
    // value leaves their visibility untouched.
    private val QRType by lazy{
        intent.getStringExtra("QRType")
    }
    // roleId, userId and fromCompanyId are assigned only in handlerUserInfo; isInitialized checks
    // guard roleId and userId before use.
    private lateinit var roleId: String
    private lateinit var userId: String
    private lateinit var fromCompanyId: String
    // 0 sends addJobEvaluate with the three company bars; any other value sends addCompanyEvaluate
    // with the four business bars.
    private var evaluateType: Int = 0
    override fun getLayoutId(): Int = R.layout.activity_participate_score
    override fun toStart() {
        setTitle(R.string.participate_in_the_score)
        // Listeners are attached before any profile loads, so progress set later in
        // handlerUserInfo also refreshes the labels through onProgressChanged.
        seek_bar_charm.setOnSeekBarChangeListener(this)
        seek_bar_integrity.setOnSeekBarChangeListener(this)
        seek_bar_company_1.setOnSeekBarChangeListener(this)
        seek_bar_company_2.setOnSeekBarChangeListener(this)
        seek_bar_company_3.setOnSeekBarChangeListener(this)
        seek_bar_my_business_1.setOnSeekBarChangeListener(this)
        seek_bar_my_business_2.setOnSeekBarChangeListener(this)
        seek_bar_my_business_3.setOnSeekBarChangeListener(this)
        seek_bar_my_business_4.setOnSeekBarChangeListener(this)
        // Source order for the profile: QR id first. Next comes the message sender's role when
        // neither model nor friendRoleId is given, then friendRoleId. Otherwise model is shown as
        // is.
        if (!TextUtils.isEmpty(QrId)) {//二维码面对面好友评分
            getData(QrId!!)
        }
        else if (model == null && TextUtils.isEmpty(friendRoleId)) {
            getData(msgListModel!!.fromRoleId)
        } else if (!TextUtils.isEmpty(friendRoleId)) {
            getData(friendRoleId!!)
        } else {
            handlerUserInfo(model!!)
        }
        tv_subit_btn.setOnClickListener {
            DialogUtils(this).showDialog(getString(R.string.is_sumbit_score), object : DialogUtils.OnDialogClickListener {
                override fun confirm() {
                    // A direct model or friendRoleId means a personal rating, and every other case
                    // uses evaluateType. With only a QR id both are absent, so submitScore runs.
                    if (model != null || !TextUtils.isEmpty(friendRoleId)) {
                        friendRating()
                    } else {
                        submitScore(evaluateType)
                    }
                }

                override fun cancel() {
                }
            })
        }
    }

    /**
     * 个人2个人
     */
    private fun friendRating() {
        // A tap before the profile arrives leaves userId unset, and the submit is dropped
        // silently.
        if (!::userId.isInitialized) {
            return
        }
        progressbar.visibility = View.VISIBLE
        // Only the charm and integrity bars are sent, holding whatever the user left, starting
        // from the single values the profile pre-filled.
        addSubscribe(mEvaluatePresenter.addUserEvaluate(userId, seek_bar_charm.progress, seek_bar_integrity.progress)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe({
                    // Event 1002 is posted only when the screen was not opened with friendRoleId.
                    if (TextUtils.isEmpty(friendRoleId)) {
                        EventBus.getDefault().post(Event(1002, null))
                    }
                    Toasts.show("成功")
                    finish()
                }, {
                    ExceptionHandler.capture(it)
                }))
    }

    // Whichever role id toStart chose arrives here, and the fetched model goes to handlerUserInfo.
    private fun getData(fromRoleId: String) {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mUserPresenter.getUserInfo(fromRoleId)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe({ data ->
                    handlerUserInfo(data)
                }
                                ,
                        {
                            ExceptionHandler.capture(it)
                        }))
    }

    private fun submitScore(type: Int) {
        if (!::userId.isInitialized) {
            return
        }
        // Type 1 reads the four business bars and needs fromCompanyId, which handlerUserInfo sets
        // only for QRType "4" or the message path.
        if (type == 1) {//员工评价企业
            val progress1 = seek_bar_my_business_1.progress
            val progress2 = seek_bar_my_business_2.progress
            val progress3 = seek_bar_my_business_3.progress
            val progress4 = seek_bar_my_business_4.progress
            progressbar.visibility = View.VISIBLE
            addSubscribe(mEvaluatePresenter.addCompanyEvaluate(fromCompanyId,progress1, progress2, progress3, progress4)
                    .doOnTerminate {
                        progressbar.visibility = View.GONE
                    }
                    .subscribe({ data ->
                        sendNotice()
                    },
                            {
                                ExceptionHandler.capture(it)
                            }))
        } else {//企业评价员工
            progressbar.visibility = View.VISIBLE
            // Sends both userId and roleId along with the three company bars.
            addSubscribe(mEvaluatePresenter.addJobEvaluate(userId, roleId, seek_bar_company_1.progress, seek_bar_company_2.progress, seek_bar_company_3.progress)
                    .doOnTerminate {
                        progressbar.visibility = View.GONE
                    }
                    .subscribe({ data ->
                        sendNotice()
                    },
                            {
                                ExceptionHandler.capture(it)
                            }))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component().inject(this)
        // Registers once so posted UserInfo objects reach onEventMainThread; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    // Follows the EventBus naming convention for main-thread delivery. Only an update for the
    // shown role, with roleId already set, refreshes the name and avatar.
    fun onEventMainThread(userInfo: UserInfo) {
        val userId = userInfo.userId
        if (::roleId.isInitialized && userId == roleId) {
            initData()
        }
    }

    /**
     * 数据处理
     */
    private fun handlerUserInfo(mUserModel: UserModel) {
        roleId = mUserModel.userRole.id
        userId = mUserModel.id
        // sex 0 and 1 have their own labels, and every other value falls to the last branch.
        val sex = if (mUserModel.sex == 0) {
            "未知"
        } else if (mUserModel.sex == 1) {
            "男"
        } else {
            "女"
        }
        val age = StringUtils.getAgeByBirth(mUserModel.userRole.birthday) + "岁"
        val province = mUserModel.userRole.province
        val city = mUserModel.userRole.city
        // Example: if province and city are equal, that name shows once; otherwise both are joined
        // with a space.
        var address =
                if (city == province) {
                    province
                } else {
                    "$province $city"
                }
        tv_sex_old.text = getString(R.string.double_string, sex, age)
        tv_address.text = address
        tv_constellation.text = ZodiacUtils.date2Constellation(mUserModel.userRole.birthday)
        pb_charm.progress = mUserModel.charmValue
        tv_pb_charm.text = getString(R.string.point_number, mUserModel.charmValue)
        pb_integrity.progress = mUserModel.integrityValue
        tv_pb_integrity.text = getString(R.string.point_number, mUserModel.integrityValue)
        // The single values pre-fill the two seek bars below; charmValue and integrityValue feed
        // only the read-only progress bars.
        space_tv_charm_grade.text = getScoreStatus(mUserModel.singleCharmValue)
        space_tv_integrity_grade.text = getScoreStatus(mUserModel.singleIntegrityValue)
        space_tv_charm_score.text = String.format(getString(R.string.score), mUserModel.singleCharmValue)
        space_tv_integrity_score.text = String.format(getString(R.string.score), mUserModel.singleIntegrityValue)
        seek_bar_integrity.progress = mUserModel.singleIntegrityValue
        seek_bar_charm.progress = mUserModel.singleCharmValue
        // Called here so the name and avatar appear once the profile is in; onEventMainThread may
        // call it again.
        initData()
        // Panel choice follows the same priority as toStart: QR id, then the message, then a
        // personal rating.
        if (!TextUtils.isEmpty(QrId)) {//面对面扫码好友增加评论
            rl_friend_evaluation.visibility = View.GONE
            if (QRType == "3") {
                rl_enterprise_to_individual.visibility = View.VISIBLE
                rl_individual_to_evaluation.visibility = View.GONE
                evaluateType = 0
            } else if (QRType == "4") {
                evaluateType = 1
                fromCompanyId = mUserModel.currentCompanyId
                rl_enterprise_to_individual.visibility = View.GONE
                rl_individual_to_evaluation.visibility = View.VISIBLE
            }
        } else if (msgListModel != null) {
            fromCompanyId = msgListModel!!.fromCompanyId
            rl_friend_evaluation.visibility = View.GONE
            evaluateType = msgListModel!!.evaluateType
            if (msgListModel!!.evaluateType == 0) {//企业评价员工
                rl_enterprise_to_individual.visibility = View.VISIBLE
                rl_individual_to_evaluation.visibility = View.GONE
            } else {//员工评价企业
                rl_enterprise_to_individual.visibility = View.GONE
                rl_individual_to_evaluation.visibility = View.VISIBLE
            }
        } else if (model != null || !TextUtils.isEmpty(friendRoleId)) {//个人评价
            rl_friend_evaluation.visibility = View.VISIBLE
        }
    }


    /**
     * 初始化数据
     */
    private fun initData() {
        // Picks the role id in its own order: model, message, QR id, then friendRoleId. When the
        // IM cache gives null, the name and avatar stay unchanged until a matching UserInfo event
        // calls this again.
        val roleId = if (model != null) {
            model!!.userRole.id
        } else if (msgListModel != null) {
            msgListModel!!.fromRoleId
        } else if (!TextUtils.isEmpty(QrId)) {
            QrId
        } else {
            friendRoleId
        }
        val userInfo = RongUserInfoManager.getInstance().getUserInfo(roleId)
        if (userInfo != null) {
            tv_name.text = userInfo.name
            GlideApp.with(this)
                    .load(userInfo.portraitUri)
                    .placeholder(R.drawable.default_avatar)
                    .centerCrop()
                    .into(iv_avatar)
        }
    }

    // Runs both for user drags and for progress set in code. Business bars 2 to 4 each use their
    // own three-step label scale; every other bar uses getScoreStatus.
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (seekBar!!.id) {
            R.id.seek_bar_charm -> {
                changeView(space_tv_charm_score, space_tv_charm_grade, progress)
            }
            R.id.seek_bar_integrity -> {
                changeView(space_tv_integrity_score, space_tv_integrity_grade, progress)
            }
            R.id.seek_bar_company_1 -> {
                changeView(tv_company_evaluate_score_1, tv_company_evaluate_grade_1, progress)
            }
            R.id.seek_bar_company_2 -> {
                changeView(tv_company_evaluate_score_2, tv_company_evaluate_grade_2, progress)
            }
            R.id.seek_bar_company_3 -> {
                changeView(tv_company_evaluate_score_3, tv_company_evaluate_grade_3, progress)
            }
            R.id.seek_bar_my_business_1 -> {
                changeView(tv_my_business_score_1, tv_my_business_surroundings_1, progress)
            }
            R.id.seek_bar_my_business_2 -> {
                tv_my_business_score_2.text = "${progress}分"
                tv_my_business_surroundings_2.text = getScoreStatus_1(progress)
            }
            R.id.seek_bar_my_business_3 -> {
                tv_my_business_score_3.text = "${progress}分"
                tv_my_business_surroundings_3.text = getScoreStatus_2(progress)
            }
            R.id.seek_bar_my_business_4 -> {
                tv_my_business_score_4.text = "${progress}分"
                tv_my_business_surroundings_4.text = getScoreStatus_3(progress)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }


    // This runs only after an enterprise or employee evaluation succeeds. It marks the message's
    // notification with status 1, then closes the invitation screen. On the QR path there is no
    // notice to answer, so the screen just closes.
    private fun sendNotice() {
        if (msgListModel == null) {
            Toasts.show("成功")
            finish()
            return
        }
        // Sends the message id and its toUserId with status 1.
        addSubscribe(mNotifyPresenter.opNotify(msgListModel!!.id, msgListModel!!.toUserId, 1)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe({ data ->
                    EventBus.getDefault().post(Event(1001, null))
                    // After the toast, the screen is handed to the activity manager's
                    // removeActivity rather than closed with finish().
                    Toasts.show("成功")
                    // Looks up the invitation screen by its fully qualified name, so Class.forName
                    // throws if that class is renamed or moved.
                    AppDavikActivityMgr.getScreenManager().finishActivity(Class.forName("com.veldezo.aviation.ui.activity.AcceptInvitationActivity"))
                    AppDavikActivityMgr.getScreenManager().removeActivity(this)

                },
                        {
                            ExceptionHandler.capture(it)
                        }))

    }

    private fun changeView(v1: TextView, v2: TextView, progress: Int) {
        v1.text = "${progress}分"
        v2.text = getScoreStatus(progress)
    }

    // Splits scores into 0..59, 60..80 and everything else. Example: 59 gives the first label, 80
    // the middle one and 81 the top one.
    private fun getScoreStatus(score: Int): String {
        return when (score) {
            in 0..59 -> "一般"
            in 60..80 -> "良好"
            else -> {
                "优秀"
            }
        }
    }

    // Same three ranges as getScoreStatus, with labels for the second business bar.
    private fun getScoreStatus_1(score: Int): String {
        return when (score) {
            in 0..59 -> "高强度"
            in 60..80 -> "一般"
            else -> {
                "轻松"
            }
        }
    }

    // Same three ranges as getScoreStatus, with labels for the third business bar.
    private fun getScoreStatus_2(score: Int): String {
        return when (score) {
            in 0..59 -> "恶劣"
            in 60..80 -> "一般"
            else -> {
                "很好"
            }
        }
    }

    // Same three ranges; each label contains a line break, so it always shows on two lines.
    private fun getScoreStatus_3(score: Int): String {
        return when (score) {
            in 0..59 -> "经常\n拖欠"
            in 60..80 -> "偶尔\n拖欠"
            else -> {
                "从不\n拖欠"
            }
        }
    }

    companion object {

        /**
         * Every extra is put even when null, under the same keys the lazy fields read. A caller
         * fills only the arguments for its path, such as QRId with QRType, or a message model.
         */
        fun start(context: Context, mUserModel: UserModel? = null, model: MsgListModel? = null, friendRoleId: String? = null, QRId: String? = null,QRType:String?=null) {
            val starter = Intent(context, ParticipateScoreActivity::class.java)
                    .putExtra("mUserModel", mUserModel)
                    .putExtra("msgListModel", model)
                    .putExtra("QRId", QRId)
                    .putExtra("QRType",QRType)
                    .putExtra("friendRoleId", friendRoleId)
            context.startActivity(starter)
        }
    }
}
