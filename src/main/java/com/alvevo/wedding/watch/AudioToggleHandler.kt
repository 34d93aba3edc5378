/*
 * Turns an audio flag into a toast: true shows the audio-closed string, false the audio-opened
 * one.
 */
package com.alvevo.wedding.watch

import com.banyutj.tj.R
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils

internal val AudioToggleHandler = { disabled: Boolean ->
    ToastUtils.showResToast(
        AppEnv.getContext(),
        if (disabled) R.string.link_audio_close else R.string.link_audio_open
    )
}
