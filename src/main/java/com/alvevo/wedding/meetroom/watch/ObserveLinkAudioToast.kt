/*
 * Shows a resource toast for the link audio state: true picks link_audio_close, false picks
 * link_audio_open.
 */
package com.alvevo.wedding.meetroom.watch

import com.banyutj.tj.R
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils

internal object ObserveLinkAudioToast : (Boolean) -> Unit {
    override fun invoke(speaking: Boolean) {
        ToastUtils.showResToast(
            AppEnv.getContext(),
            if (speaking) R.string.link_audio_close else R.string.link_audio_open
        )
    }
}
