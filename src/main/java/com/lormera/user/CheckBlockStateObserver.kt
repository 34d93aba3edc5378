/*
 * Passes a successful block-state lookup, a map of string keys to booleans, to the view model's
 * updateBlocked; only the success branch acts.
 */
package com.lormera.user

import androidx.lifecycle.Observer
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

class CheckBlockStateObserver<T>(private val activity: UserProfileActivity) :
    Observer<Either<Failure.FailureCodeMsg, Map<String, Boolean>>> {
    override fun onChanged(result: Either<Failure.FailureCodeMsg, Map<String, Boolean>>) {
        result.either({
        }, {
            activity.viewModel.updateBlocked(it)
        })
    }
}
