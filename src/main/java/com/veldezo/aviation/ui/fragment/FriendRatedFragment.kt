/*
 * Shows a list of EvaluateModel entries in a RecyclerView, with each one drawn by
 * FriendRatedProvider through a MultiTypeAdapter. toStart registers the provider and attaches the
 * layout manager and adapter. updateData later swaps the list contents and refreshes the view.
 */
package com.veldezo.aviation.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.FriendRatedProvider
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.model.EvaluateModel
import kotlinx.android.synthetic.main.fragment_friend_rescore.*
import me.drakeet.multitype.MultiTypeAdapter

/**
 * FriendRatedFragment {好友评分 页}
 */
class FriendRatedFragment : BaseFragment() {

    private val mMultiTypeAdapter by lazy {
        MultiTypeAdapter()
    }

    /**
     * The same list instance is kept for the fragment's life; updateData clears and refills it
     * rather than replacing it.
     */
    private val mEvaluateModels by lazy {
        ArrayList<EvaluateModel>()
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_friend_rescore
    }

    override fun toStart() {
        mMultiTypeAdapter.register(EvaluateModel::class.java, FriendRatedProvider())
        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.adapter = mMultiTypeAdapter
    }

    /**
     * 更新数据
     */
    fun updateData(evaluateModels: List<EvaluateModel>) {
        mEvaluateModels.clear()
        mEvaluateModels.addAll(evaluateModels)
        mMultiTypeAdapter.items = mEvaluateModels
        // A full refresh is used because the whole contents may have changed.
        mMultiTypeAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * The arguments bundle is empty; the fragment reads no arguments.
         */
        fun newInstance(): FriendRatedFragment {
            val fragment = FriendRatedFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
