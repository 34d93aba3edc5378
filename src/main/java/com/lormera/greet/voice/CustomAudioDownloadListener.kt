/*
 * Callback pair that reports whether an audio download produced a local file.
 */
package com.lormera.greet.voice

interface CustomAudioDownloadListener {

    fun success(path: String)

    fun failed()
}
