/*
 * Video playback listener whose pause, progress, start and stop callbacks all do nothing.
 */
package com.lormera.cp

import com.alvevo.wedding.video.WDVideoListener

class CPActivityVideoListener : WDVideoListener {
    override fun onPause() {
    }

    override fun onProgress(total: Int, progress: Int) {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }
}
