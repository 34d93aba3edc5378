/*
 * Accepts a share success flag and does nothing, whatever its value.
 */
package com.alvevo.wedding.meetroom.live.model

internal object LiveShareSuccessIgnored: (Boolean) -> Unit {
    override fun invoke(success : Boolean) {

    }
}
