/*
 * LiveData observer for link results: a Failure is passed to ObserveLinkDisconnectFailureHandler,
 * and a Boolean is passed to ObserveLinkAudioToast.
 */
package com.alvevo.wedding.meetroom.watch

import androidx.lifecycle.Observer
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

internal object ObserveLinkEitherObserver : Observer<Either<Failure, Boolean>> {
    override fun onChanged(either: Either<Failure, Boolean>) {
        either.either(
            ObserveLinkDisconnectFailureHandler,
            ObserveLinkAudioToast
        )
    }
}
