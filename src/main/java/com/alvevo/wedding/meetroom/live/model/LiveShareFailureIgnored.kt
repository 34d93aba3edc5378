/*
 * Accepts a share failure and does nothing with it, leaving failures silent.
 */
package com.alvevo.wedding.meetroom.live.model

import com.bralefen.kotlin.Failure

internal object LiveShareFailureIgnored : (Failure.FailureCodeMsg) -> Unit {
    override fun invoke(it: Failure.FailureCodeMsg) {

    }
}
