/*
 * Observes the mini card result and dispatches it, sending failures to a no-op handler and cards
 * to CPActivityUserMiniCardSuccess, which publishes them on the view model.
 */
package com.lormera.cp

import androidx.lifecycle.Observer
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.user.model.UserMiniCardBean

internal class CPActivityUserMiniCardObserver(
    val activity: CPActivity
) : Observer<Either<out Failure, UserMiniCardBean>> {
    override fun onChanged(either: Either<out Failure, UserMiniCardBean>) {
        either.either(CPActivityUserMiniCardFailure, CPActivityUserMiniCardSuccess(this))
    }
}
