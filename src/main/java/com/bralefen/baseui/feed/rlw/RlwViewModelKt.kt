/*
 * Publishes an Either result: a failure goes to observableFailure, and a success is mapped to
 * items and a has-more flag in observableList, both tagged with type; setting value requires the
 * main thread.
 */
@file:JvmName("RlwViewModelKt")

package com.bralefen.baseui.feed.rlw

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

fun <R, S> RlwViewModel<S>.pageEither(either: Either<Failure, R>,
                                      type: PageListType,
                                      map: (R) -> List<S>,
                                      more: (R) -> Boolean) {
    either.either({ failure ->
        observableFailure.value = PageFailure(type, failure)
    }, { r ->
        observableList.value = PageList(map(r), more(r), type)
    })
}
