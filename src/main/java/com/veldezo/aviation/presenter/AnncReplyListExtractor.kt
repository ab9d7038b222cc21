/*
 * Unwraps a Response to its ListData of AnncCommentModel for an RxJava map step, returning the
 * ListData wrapper intact.
 */
package com.veldezo.aviation.presenter

import com.veldezo.aviation.model.AnncCommentModel
import com.veldezo.aviation.response.ListData
import com.veldezo.aviation.response.Response

import io.reactivex.functions.Function

object AnncReplyListExtractor : Function<Response<ListData<AnncCommentModel>>, ListData<AnncCommentModel>> {
    override fun apply(it: Response<ListData<AnncCommentModel>>): ListData<AnncCommentModel> {
        return it.value
    }
}
