/*
 * When clicked, shows an edit popup over the fragment's layout_container view. The popup's action
 * listener is handed this listener so it can reach the fragment.
 */
package com.veldezo.aviation.ui.fragment

import android.view.View
import android.widget.RelativeLayout
import com.veldezo.aviation.R
import com.veldezo.aviation.pop.EditPopupWindow

internal class SeeInformationToStartClickListener(
    val fragment: SeeInformationFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        // This throws if the fragment currently has no view.
        val container = fragment.view!!.findViewById<RelativeLayout>(R.id.layout_container)
        // The two optional arguments after the hint keep their defaults.
        EditPopupWindow.show(
            container,
            "编辑标题",
            "请输入标题",
            listener = SeeInformationToStartActionListener(this)
        )
    }
}
