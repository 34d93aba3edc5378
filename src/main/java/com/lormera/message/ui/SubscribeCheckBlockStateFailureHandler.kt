/*
 * Ignores a failed block-state check, so no message is shown and the block state stays as it was.
 */
package com.lormera.message.ui

import com.bralefen.kotlin.Failure

internal object SubscribeCheckBlockStateFailureHandler : (Failure.FailureCodeMsg) -> Unit {
    override fun invoke(failure: Failure.FailureCodeMsg) {
    }
}
