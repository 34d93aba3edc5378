/*
 * Observes block-state results. Failures go to a handler that does nothing, and a successful map
 * goes to SubscribeCheckBlockStateResultHandler, which updates the chat fragment.
 */
package com.lormera.message.ui

import androidx.lifecycle.Observer
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

internal class SubscribeCheckBlockStateObserver(
    val fragment: ChatFragment,
) : Observer<Either<Failure.FailureCodeMsg, Map<String, Boolean>>> {
    override fun onChanged(either: Either<Failure.FailureCodeMsg, Map<String, Boolean>>) {
        // A new result handler is made for each change and reads the fragment through this
        // observer.
        either.either(fnL = SubscribeCheckBlockStateFailureHandler,
            fnR = SubscribeCheckBlockStateResultHandler(this))
    }
}
