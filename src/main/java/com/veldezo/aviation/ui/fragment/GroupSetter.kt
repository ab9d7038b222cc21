/*
 * RxJava mapping step that stores the emitted group in a shared Ref.ObjectRef, so the enclosing
 * code can read it after the stream emits.
 */
package com.veldezo.aviation.ui.fragment

import com.veldezo.aviation.model.CollectGroupModel

import io.reactivex.functions.Function

import kotlin.jvm.internal.Ref

/**
 * 把新建的收藏分组写入外部引用
 */
class GroupSetter(private val group: Ref.ObjectRef<CollectGroupModel>) : Function<CollectGroupModel, Unit> {
    override fun apply(it: CollectGroupModel) {
        group.element = it
    }
}
