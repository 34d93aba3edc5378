/*
 * Observer that sends a failure to DisconnectFailureHandler and a Boolean result to
 * AudioToggleHandler.
 */
package com.alvevo.wedding.watch

import androidx.lifecycle.Observer
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

internal val LinkStatusObserver = Observer<Either<Failure, Boolean>> {
    it.either(
        DisconnectFailureHandler,
        AudioToggleHandler
    )
}
