package com.veldezo.aviation.ui.fragment

import io.reactivex.functions.Consumer

// Adapts a Kotlin function to an RxJava Consumer.
internal class SeeInformationConsumer<T>(
    private val function: (T) -> Unit
) : Consumer<T> {

    /**
     * Each item goes straight to the wrapped function, which may throw here.
     */
    override fun accept(data: T) {
        function.invoke(data)
    }
}
