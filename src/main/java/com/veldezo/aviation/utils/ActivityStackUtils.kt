/*
 * Keeps a separate stack of activities for each string type, all held in one shared map, so that a
 * whole group can be finished at once. add registers an activity under a type, remove drops one,
 * and clear finishes every activity of that type.
 */
package com.veldezo.aviation.utils

import android.app.Activity
import android.support.v4.app.ActivityCompat
import java.util.Stack

/**
 * 堆栈管理类
 */
object ActivityStackUtils {

    const val TYPE_SOS = "TYPE_SOS"
    const val TYPE_LOGIN = "TYPE_LOGIN"

    private val stacks = HashMap<String, Stack<Activity>>()

    /**
     * 当前类型堆栈数量
     */
    fun count(type: String): Int {
        // An unknown type gives 0 and adds no entry to the map.
        val stack = stacks[type] ?: Stack()
        return stack.size
    }

    /**
     * 添加至堆栈
     */
    fun add(type: String, activity: Activity) {
        // On the first add for a type the new stack is created here and then stored by put.
        val stack = stacks[type] ?: Stack()
        stack.add(activity)
        stacks.put(type, stack)
    }

    /**
     * 移除堆栈
     */
    fun remove(type: String, activity: Activity) {
        val stack = stacks[type] ?: Stack()
        if (stack.size == 0) return
        stack.remove(activity)
        stacks.put(type, stack)
    }

    /**
     * 清空堆栈
     */
    fun clear(type: String) {
        val stack = stacks[type] ?: Stack()
        if (stack.size == 0) return

        // Finishes from the top down, so with three activities index 2 goes first and index 0
        // last.
        for (i in stack.size - 1 downTo 0) {
            ActivityCompat.finishAfterTransition(stack[i])
        }

        // The emptied stack stays in the map, so count then returns 0.
        stack.clear()
        stacks.put(type, stack)
    }

}
