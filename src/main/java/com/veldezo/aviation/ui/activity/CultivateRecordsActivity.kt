/*
 * Shows the stored user's cultivation screen: a profile header, a progress bar for the current xp
 * tier taken from the tree card, and a paged list of xp records. onContentChanged sets up the
 * adapter and paging callback, then starts both loads. getXpList replaces or extends the list as
 * pages arrive. Both loads share the progress bar, which each one hides when its stream
 * terminates.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.CultivateRecordProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.model.TreeXpModel
import com.veldezo.aviation.presenter.TreePresenter
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.StringUtils

import io.reactivex.functions.Consumer

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_develop_record.*

import me.drakeet.multitype.MultiTypeAdapter

class CultivateRecordsActivity : BaseActivity() {
    /**
     * With isRefresh true the page replaces the list; with false it is appended, which is how the
     * recycler view's append callback uses it.
     */
    private fun getXpList(isRefresh: Boolean = true) {
        addSubscribe(mTreePresenter.getXpList(isRefresh, 1)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                    recycler_view.visibility = View.VISIBLE
                }
                .subscribe({ if (isRefresh) recycler_view.resetList(it.data) else recycler_view.appendList(it.data)
                    // Paging stays open while offset is below totalPage; otherwise loading is
                    // stopped.
                    if (it.offset < it.totalPage)
                        recycler_view.resetLoadState()
                    else
                        recycler_view.stopLoading()
                }, ExceptionHandler::capture))
    }

    private fun getTreeCards() {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mTreePresenter.getTreeCards()
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe(Consumer {
                    tv_rank_left.text = StringUtils.getTreeRank(it.xpValue)
                    tv_rank_right.text = StringUtils.getTreeRank2(it.xpValue)
                    // Progress within the current tier: 0-1000, 1000-4000, 4000-10000
                    val progress: String
                    val progressNumber: Int
                    // Each tier shows xp relative to its start. For example, xpValue 2500 falls in
                    // the second tier, giving "1500/3000" and progress (1500*100)/3000 = 50.
                    if (it.xpValue < 1000) {
                        progress = "${it.xpValue}/1000"
                        progressNumber = it.xpValue * 100 / 1000
                    } else if (it.xpValue < 4000) {
                        progress = "${it.xpValue - 1000}/3000"
                        progressNumber = (it.xpValue - 1000) * 100 / 3000
                    } else {
                        // The label's numerator is capped at 6000, so xpValue 7000 shows
                        // "3000/6000" with progress 50.
                        progress = "${if (it.xpValue - 4000 > 6000) 6000 else it.xpValue - 4000}/6000"
                        progressNumber = (it.xpValue - 4000) * 100 / 6000
                    }
                    pb_xp.progress = progressNumber
                    tv_progress.text = progress
                }, ExceptionHandler::capture))
    }

    private val mTreePresenter by lazy { TreePresenter(this@CultivateRecordsActivity) }
    private val mMultiTypeAdapter by lazy { MultiTypeAdapter() }
    @Inject
    lateinit var mUserStore: UserStore


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so mUserStore is set before onContentChanged reads
        // it.
        component().inject(this@CultivateRecordsActivity)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int =
        R.layout.activity_develop_record

    override fun onContentChanged() {
        super.onContentChanged()
        title = getString(R.string.cultivate_record)
        rl_toolbar.setBackgroundResource(R.color.background_transparent)
        val role = mUserStore.userRole
        tv_name.text = role.userNickname
        GlideApp.with(this@CultivateRecordsActivity)
                .load(mUserStore.userRole.userProfileImg)
                .centerCrop()
                .into(iv_avatar)

        mMultiTypeAdapter.register(TreeXpModel::class.java, CultivateRecordProvider())
        recycler_view.adapter = mMultiTypeAdapter
        recycler_view.setOnAppendableListener { getXpList(false) }
        // The list stays hidden behind the spinner until the first xp page terminates.
        recycler_view.visibility = View.GONE
        progressbar.visibility = View.VISIBLE
        getXpList()
        getTreeCards()
    }

    companion object {
        /**
         * Opens this screen from any context without extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, CultivateRecordsActivity::class.java))
        }
    }
}
