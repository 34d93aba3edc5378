/*
 * Failure branch for the mini card request; the failure is ignored.
 */
package com.lormera.cp

import com.bralefen.kotlin.Failure

internal object CPActivityUserMiniCardFailure : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
    }
}
