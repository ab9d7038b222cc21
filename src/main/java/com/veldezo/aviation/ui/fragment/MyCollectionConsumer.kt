package com.veldezo.aviation.ui.fragment

import io.reactivex.functions.Consumer

// Adapts a Kotlin function to an RxJava Consumer.
internal class MyCollectionConsumer<T>(
    private val function: (T) -> Unit
) : Consumer<T> {

    /**
     * Each item goes straight to the wrapped function, and anything it throws escapes accept.
     */
    override fun accept(data: T) {
        function.invoke(data)
    }
}
