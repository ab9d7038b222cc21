package com.veldezo.aviation.pop

import android.app.Activity

/**
 * 群中心
 */
class GroupDetailPopupWindow(val context: Activity,val mGroupId:String) : BasePopupWindow()
