package com.bralefen.album.views

/** Playback events of the preview's video view. */
interface SystemVideoListener {
    fun onStart()
    fun onPause()
    fun onStop()
    fun onComplete()
}
