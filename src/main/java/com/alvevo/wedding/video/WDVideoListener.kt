package com.alvevo.wedding.video

/**
 * Playback events of QHVideoPlayView; onProgress gets the clip length and the position, in ms.
 */
interface WDVideoListener {
    fun onStart()
    fun onPause()
    fun onStop()
    fun onProgress(total: Int, progress: Int)
}
