package com.alvevo.wedding.proom.live.model

/**
 * The success flag is unused; this only completes the fold.
 */
internal object LiveShareCallbackSuccessHandler : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // Nothing to do on success
    }
}
