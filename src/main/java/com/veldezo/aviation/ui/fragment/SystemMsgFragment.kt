/*
 * Shows a paged list of system messages in a recycler view inside a swipe-refresh layout. When the
 * view is created, the list is hidden behind a progress bar and the first page is requested.
 * Pull-to-refresh reloads and replaces the list, and scrolling to the end appends the next page.
 * Both paths go through listSystemMsg, which restores the loading widgets however the request
 * ends.
 */
package com.veldezo.aviation.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.SystemMsgProvider
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.model.SystemMsgModel
import com.veldezo.aviation.presenter.SystemPresenter
import com.veldezo.aviation.response.ListData
import com.veldezo.aviation.widget.NestedScrollSwipeRefreshLayout
import com.veldezo.aviation.widget.ScalableRecyclerView

import me.drakeet.multitype.MultiTypeAdapter

class SystemMsgFragment : BaseFragment() {

    /**
     * Created on first use in onViewCreated, when the fragment already has a context for
     * context!!.
     */
    private val mSystemPresenter by lazy { SystemPresenter(context!!) }

    private val mMultiTypeAdapter by lazy { MultiTypeAdapter() }

    override fun getLayoutId(): Int =
        R.layout.fragment_system_msg

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The refresh listener uses the default isRefresh = true, while the append listener below
        // passes false.
        view!!.findViewById<NestedScrollSwipeRefreshLayout>(R.id.layout_swipe_refresh)!!.setOnRefreshListener { listSystemMsg() }
        view!!.findViewById<ScalableRecyclerView>(R.id.recycler_view)!!.setOnAppendableListener { listSystemMsg(false) }

        // Maps SystemMsgModel items to SystemMsgProvider for rendering before the adapter is
        // attached.
        mMultiTypeAdapter.register(SystemMsgModel::class.java,SystemMsgProvider())
        view!!.findViewById<ScalableRecyclerView>(R.id.recycler_view)!!.setAdapter(mMultiTypeAdapter)

        view!!.findViewById<NestedScrollSwipeRefreshLayout>(R.id.layout_swipe_refresh)!!.visibility = View.GONE
        view!!.findViewById<ProgressBar>(R.id.progressbar)!!.visibility = View.VISIBLE
        listSystemMsg()
    }

    /**
     * isRefresh true replaces the list contents and false appends to them.
     */
    private fun listSystemMsg(isRefresh: Boolean = true){
        // doOnTerminate runs after success or error, so the progress bar and refresh spinner are
        // always cleared and the list is shown.
        addSubscribe(mSystemPresenter.listSystemMsg(isRefresh).doOnTerminate {
            view!!.findViewById<ProgressBar>(R.id.progressbar)!!.visibility = View.GONE
            view!!.findViewById<NestedScrollSwipeRefreshLayout>(R.id.layout_swipe_refresh)!!.isRefreshing = false
            view!!.findViewById<NestedScrollSwipeRefreshLayout>(R.id.layout_swipe_refresh)!!.visibility = View.VISIBLE
        }.subscribe({ data: ListData<SystemMsgModel> ->
            when(isRefresh){
                true ->{
                    view!!.findViewById<ScalableRecyclerView>(R.id.recycler_view)!!.resetList(data.data)
                }
                false ->{
                    view!!.findViewById<ScalableRecyclerView>(R.id.recycler_view)!!.appendList(data.data)
                }
            }

            // With offset 1 and totalPage 3, the load state is reset so a later scroll can append
            // again; at 3 of 3, loading stops.
            if(data.offset < data.totalPage){
                view!!.findViewById<ScalableRecyclerView>(R.id.recycler_view)!!.resetLoadState()
            } else {
                view!!.findViewById<ScalableRecyclerView>(R.id.recycler_view)!!.stopLoading()
            }
        }, ExceptionHandler::capture))
    }

    companion object {

        fun newInstance(): SystemMsgFragment {
            val fragment = SystemMsgFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

}
