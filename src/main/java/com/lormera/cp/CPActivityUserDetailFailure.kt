/*
 * Failure branch for the user detail request; the error is dropped without feedback.
 */
package com.lormera.cp

import com.bralefen.kotlin.Failure

internal object CPActivityUserDetailFailure : (Failure.FailureCodeMsg) -> Unit {
    override fun invoke(failure: Failure.FailureCodeMsg) {
    }
}
