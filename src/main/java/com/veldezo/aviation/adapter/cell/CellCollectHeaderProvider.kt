/*
 * Binds a CellCollectGroupModel header cell that holds a nested RecyclerView listing the model's
 * collectGroups. Each ViewHolder lazily creates its own Items list and MultiTypeAdapter. On every
 * bind it registers CollectGroupProvider with the listener passed to this provider, attaches the
 * adapter, then replaces the items and refreshes.
 */
package com.veldezo.aviation.adapter.cell

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.CollectGroupProvider
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.CellCollectGroupModel
import com.veldezo.aviation.model.CollectGroupModel
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class CellCollectHeaderProvider(val onActionListListener: OnActionListListener) : ItemViewBinder<CellCollectGroupModel, CellCollectHeaderProvider.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.cell_header_collect, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CellCollectGroupModel) {
        holder.setupView(item)
    }



    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
         /**
          * The list and adapter are created once per holder on first use, so a recycled holder
          * reuses the same pair instead of allocating new ones.
          */
         internal val mItems by lazy { Items() }
        private val mMultiTypeAdapter by lazy { MultiTypeAdapter(mItems) }

        fun setupView(data: CellCollectGroupModel) {
            itemView.findViewById<RecyclerView>(R.id.recycler_view).setFocusableInTouchMode(false)
            itemView.findViewById<RecyclerView>(R.id.recycler_view).requestFocus()


            // This registration runs on every bind, not once per holder; each nested
            // CollectGroupProvider gets the same outer listener.
            mMultiTypeAdapter.register(CollectGroupModel::class.java, CollectGroupProvider(onActionListListener))

            itemView.findViewById<RecyclerView>(R.id.recycler_view).setAdapter(mMultiTypeAdapter)

            // Clearing before adding makes the nested list show only the current model's groups
            // when the holder is rebound to another item.
            mItems.clear()
            mItems.addAll(data.collectGroups)
            mMultiTypeAdapter.notifyDataSetChanged()

        }
    }
}
