/*
 * Bottom-sheet picker that lists the GaeAuthItemBean entries passed in the "data" argument and
 * hands the chosen one to a caller-supplied listener. start bundles the list, stores the listener
 * on the new instance and shows it; onViewCreated then fills the adapter from the arguments. The
 * dialog itself is the OnActionListener given to GaeAuthViewProvider, so a tap on a row comes back
 * through onAction, which relays it outward and closes the sheet.
 */
package com.veldezo.aviation.sheetdialog

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.GaeAuthViewProvider
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.model.GaeAuthItemBean
import com.veldezo.aviation.widget.CustomItemDecoration
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import java.util.ArrayList

class GaeAuthListDialog : BaseBottomSheetDialogFragment(), OnActionListener {

    /**
     * Lazy so the adapter is built on first use in onViewCreated, by which time mItems, declared
     * further down, has been initialised.
     */
    private val mMultiTypeAdapter by lazy { MultiTypeAdapter(mItems) }
    var onActionListener: OnActionListener? = null
    private var veloX: Int = 0
    private var veloY: Int = 0
    private val mItems = Items()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated with its host, the dialog has no listener to hand a pick to, so it closes.
        if (onActionListener == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_gae_auth_chose_layout, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = mMultiTypeAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(CustomItemDecoration(context!!))
        // Registration has to precede the notify below so the adapter can bind GaeAuthItemBean
        // rows.
        mMultiTypeAdapter.register(GaeAuthItemBean::class.java, GaeAuthViewProvider(this))
        // Relies on the arguments bundle that start attaches; with no arguments this line throws.
        mItems.addAll(arguments!!.getParcelableArrayList<GaeAuthItemBean>("data"))
        mMultiTypeAdapter.notifyDataSetChanged()
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }


    override fun onAction(action: String, any: Any?) {
        // The row's own action string is not passed on; the outer listener always receives "1"
        // together with the picked item.
        onActionListener?.onAction("1", any)
        dismiss()
    }

    companion object {
        fun start(manager: FragmentManager, onActionListener: OnActionListener? = null, datas: ArrayList<GaeAuthItemBean>) {
            val bundle = Bundle()
            bundle.putParcelableArrayList("data", datas)
            GaeAuthListDialog().apply {
                this.arguments = bundle
                this.onActionListener = onActionListener
                show(manager, "auth")
            }
        }
    }


    override fun getTheme() = R.style.AppTheme_Dialog_BottomSheetDialog
}
