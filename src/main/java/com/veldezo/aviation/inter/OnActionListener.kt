package com.veldezo.aviation.inter

/**
 * 普通的方法回调,
 * 在V中处理事件也调方法回调到P中请求数据
 * P处理异步过去的数据回调到V中处理(比如是界面上)
 *
 */
interface OnActionListener {
    /**
     * 方法实现
     *
     * @param action 自定义的方法key
     * @param any    回调参数
     */
    fun onAction(action: String, any: Any?)
}
