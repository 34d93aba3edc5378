package com.alvevo.wedding.proom.live.model

import com.bralefen.kotlin.Failure

/**
 * Gives the Either fold a failure branch; errors are dropped silently.
 */
internal object LiveShareCallbackFailureHandler : (Failure.FailureCodeMsg) -> Unit {
    override fun invoke(failure: Failure.FailureCodeMsg) {
        // Failure of the share callback is ignored
    }
}
