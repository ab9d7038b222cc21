package com.veldezo.aviation.ui.fragment

import com.veldezo.aviation.inter.OnActionListener

internal class SeeInformationToStartActionListener(
    private val clickListener: SeeInformationToStartClickListener
) : OnActionListener {

    // Adds a note group titled with the trimmed text entered in the popup.
    override fun onAction(action: String, any: Any?) {
        // The popup must pass a String; null or another type fails here.
        val title = any as String
        // The flag is already true by the time addNoteGroup runs.
        clickListener.fragment.isSwitch = (true)
        clickListener.fragment.addNoteGroup(title.trim())
    }
}
