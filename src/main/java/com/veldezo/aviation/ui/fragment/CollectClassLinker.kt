/*
 * Picks which multitype view binder renders each CollectModel in the collection list. The choice
 * rests on the model's type, and for type 1 on the first message inside its JSON content. The
 * linker must therefore be registered alongside every binder class it can return.
 */
package com.veldezo.aviation.ui.fragment

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldezo.aviation.adapter.ChatCollectionProvider
import com.veldezo.aviation.adapter.EmptyCollectionProvider
import com.veldezo.aviation.adapter.FileConfirmationProvider
import com.veldezo.aviation.adapter.FriendsCircleCollectionProvider
import com.veldezo.aviation.adapter.ImageCollectionProvider
import com.veldezo.aviation.adapter.MoreMessageModel
import com.veldezo.aviation.adapter.VideoCollectionProvider
import com.veldezo.aviation.model.CollectModel

import java.util.ArrayList

import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder

/**
 * 按收藏类型选择条目样式，type=1 时按第一条消息的类型选择
 */
object CollectClassLinker : ClassLinker<CollectModel> {
    override fun index(position: Int, collectModel: CollectModel): Class<out ItemViewBinder<CollectModel, *>> {
        return if (collectModel.type == 1) {
            // The content is parsed as a JSON array of MoreMessageModel on every bind. It must
            // hold at least one element, since only json[0] is read and an empty array throws.
            val json = Gson().fromJson<ArrayList<MoreMessageModel>>(collectModel.content, object : TypeToken<ArrayList<MoreMessageModel>>() {}.type)
            // Example: content whose first message has type 2 yields ImageCollectionProvider, and
            // a first type outside 1 to 3 falls back to EmptyCollectionProvider.
            when (json[0].type) {
                1 -> {
                    FileConfirmationProvider::class.java
                }
                2 -> {
                    ImageCollectionProvider::class.java
                }
                3 -> {
                    VideoCollectionProvider::class.java
                }
                else -> {
                    EmptyCollectionProvider::class.java
                }
            }
        } else if (collectModel.type == 7) {
            ChatCollectionProvider::class.java
        } else if (collectModel.type == 8) {
            FriendsCircleCollectionProvider::class.java
        } else {
            EmptyCollectionProvider::class.java
        }
    }
}
