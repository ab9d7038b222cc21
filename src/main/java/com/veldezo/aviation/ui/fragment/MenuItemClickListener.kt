/*
 * Handles taps in the bottom menu by launching the matching picker from the fragment's host
 * activity.
 */
package com.veldezo.aviation.ui.fragment

import android.content.Intent
import android.widget.TextView

import com.veldezo.aviation.utils.PictureSelectorConfig

import io.rong.imkit.activity.FileManagerActivity

import sakura.bottommenulibrary.bottompopfragmentmenu.BottomMenuFragment

/**
 * 底部菜单：0 选图片，1 选视频，其他 选文件
 */
class MenuItemClickListener(
        private val fragment: MyCollectionFragment
) : BottomMenuFragment.OnItemClickListener {
    override fun onItemClick(menu_item: TextView, position: Int) {
        when (position) {
            0 -> {
                PictureSelectorConfig.initTenConfig(fragment.activity)
            }
            1 -> {
                PictureSelectorConfig.initVideo(fragment.activity)
            }
            else -> {
                val intent = Intent(fragment.activity, FileManagerActivity::class.java)
                // The picker is started from the activity, not the fragment, so the result arrives
                // in the activity's onActivityResult under request code 656. The result handler
                // there must check for that same code.
                fragment.activity!!.startActivityForResult(intent, 656)
            }
        }
    }

}
