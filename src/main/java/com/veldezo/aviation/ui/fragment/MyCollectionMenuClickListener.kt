/*
 * When clicked, opens a bottom menu with three entries. Item picks go to a MenuItemClickListener
 * built on the same fragment.
 */
package com.veldezo.aviation.ui.fragment

import android.app.Activity
import android.view.View
import sakura.bottommenulibrary.bottompopfragmentmenu.BottomMenuFragment
import sakura.bottommenulibrary.bottompopfragmentmenu.MenuItem

internal class MyCollectionMenuClickListener(
    val fragment: MyCollectionFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        // This throws if the fragment has no context when clicked.
        val activity = fragment.context!! as Activity
        BottomMenuFragment(activity)
            .addMenuItems(MenuItem("图片"))
            .addMenuItems(MenuItem("视频"))
            .addMenuItems(MenuItem("文件"))
            .setOnItemClickListener(MenuItemClickListener(fragment))
            .show()
    }
}
