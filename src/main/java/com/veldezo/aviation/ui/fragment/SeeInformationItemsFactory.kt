/*
 * Each call returns a new, empty ArrayList of SidebarTabModel.
 */
package com.veldezo.aviation.ui.fragment

import com.veldezo.aviation.model.SidebarTabModel

val createItems: () -> ArrayList<SidebarTabModel> = { arrayListOf() }
