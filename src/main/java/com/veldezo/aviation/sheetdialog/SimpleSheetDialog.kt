/*
 * Shows a bottom sheet listing one string array chosen by a type key, and reports the tapped entry
 * to a listener before closing. start packs the type and title into the arguments and attaches the
 * listener to the new instance. onViewCreated loads the array for that type into the Items list
 * shared with the adapter. Row taps come back through onAction, which forwards them under the
 * dialog's type.
 */
package com.veldezo.aviation.sheetdialog

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.StringViewProvider
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.widget.CustomItemDecoration

import kotlinx.android.synthetic.main.dialog_sheet_simple.view.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class SimpleSheetDialog : BaseBottomSheetDialogFragment(), OnActionListener {

    companion object {

        const val TYPE_MSG = "TYPE_MSG"

        const val TYPE_SEX = "TYPE_SEX"

        const val TYPE_SEX_2 = "TYPE_SEX_2"

        private const val TYPE_NONE = "TYPE_NONE"

        private const val KEY_TYPE = "KEY_TYPE"

        private const val KEY_TITLE = "KEY_TITLE"

        /**
         * The listener goes straight onto the instance rather than into the arguments, so only the
         * type and title are part of the fragment's saved arguments.
         */
        fun start(manager: FragmentManager, onActionListener: OnActionListener? = null, type: String? = TYPE_NONE, title: String? = null) {
            val args = Bundle()
            args.putString(KEY_TYPE, type)
            args.putString(KEY_TITLE, title)
            val dialog = SimpleSheetDialog()
            dialog.arguments = args
            dialog.onActionListener = onActionListener
            dialog.show(manager, "simple")
        }

    }

    private val mItems = Items()

    /**
     * The type is read from the arguments on first use, so it reflects whatever start put there;
     * the same string is later handed back as the action.
     */
    private val mType: String? by lazy {
        arguments!!.getString(KEY_TYPE)
    }

    private val mMultiTypeAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter(mItems)
    }

    private var mReasons: Array<String>? = null

    var onActionListener: OnActionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated with its host, the dialog has no listener to hand a pick to, so it closes.
        if (onActionListener == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_sheet_simple, container, false)
    }

    override fun getTheme(): Int {
        return R.style.AppTheme_Dialog_BottomSheetDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.recycler_view.adapter = mMultiTypeAdapter
        this.view!!.recycler_view.addItemDecoration(CustomItemDecoration(context!!))
        // Passing this to StringViewProvider makes the dialog the receiver of row taps, which
        // arrive in onAction.
        mMultiTypeAdapter.register(String::class.java, StringViewProvider(this))
        // Each public type selects one string array resource whose entries become the rows.
        when (mType) {
            TYPE_SEX -> mReasons = resources.getStringArray(R.array.pick_sex)
            TYPE_SEX_2 -> mReasons = resources.getStringArray(R.array.pick_sex_2)
            TYPE_MSG -> mReasons = resources.getStringArray(R.array.reminder_settings)
        }
        mItems.addAll(mReasons!!.toList())
        mMultiTypeAdapter.notifyDataSetChanged()
        this.view!!.tv_cancel.setOnClickListener { dismiss() }
    }

    /**
     * The incoming action string is not used: the listener gets the dialog's type as the action
     * and the provider's payload unchanged, for example TYPE_SEX together with the tapped entry.
     */
    override fun onAction(action: String, any: Any?) {
        onActionListener?.onAction(mType!!, any)
        dismiss()
    }

}
