/*
 * Shows one collection entry by hosting MyCollectionFragment, built from the CollectModel passed
 * in the launching intent. start() stores the model under "collectModel", and the lazy property
 * reads that same key.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent

import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.model.CollectModel
import com.veldezo.aviation.ui.fragment.MyCollectionFragment

class MyCollectionConfirmActivity : BaseActivity() {

    /**
     * Read on first use in toStart; the key must match the one written in start().
     */
    private val collectModel: CollectModel by lazy { intent.getParcelableExtra<CollectModel>("collectModel") }

    override fun toStart() {
        setTitle(R.string.my_collection)
        supportFragmentManager.beginTransaction()
                .let {
                    // Swaps the fragment into fl_content, replacing any fragment already in that
                    // container.
                    it.replace(R.id.fl_content, MyCollectionFragment.newInstance(collectModel))
                    it.commit()
                }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_collection_confirm
    }

    companion object {

        fun start(context: Context, collectModel: CollectModel) {
            val intent = Intent(context, MyCollectionConfirmActivity::class.java)
            intent.putExtra("collectModel", collectModel)
            context.startActivity(intent)
        }
    }
}
